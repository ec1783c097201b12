/*
 * Zero-argument callback that forwards to the fragment's onMonetizationUnavailable. It serves as
 * the cycle-ads dismiss handler.
 */
package com.velvera.session.module.shared.base.viewbase

internal class MonetizationUnavailableAction(private val fragment: SessionLibMonetizationBaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.onMonetizationUnavailable()
    }
}
