/*
 * Hides the builder's double revenue group, if that view exists, as a no-argument callback.
 */
package com.velvera.session.module.ui.earning.builder

import com.velvera.session.module.shared.extension.hide

internal class HideDoubleRevenueViewAction(
    private val builder: SessionLibEarningViewBuilder,
) : () -> Unit {
    override fun invoke() {
        builder.groupDoubleRevenueInfo?.hide()
    }
}
