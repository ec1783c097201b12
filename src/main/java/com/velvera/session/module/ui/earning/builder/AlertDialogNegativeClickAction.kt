package com.velvera.session.module.ui.earning.builder

import android.view.View

/**
 * Click handler for an alert dialog button: always hides the dialog, then
 * runs the optional [onClick] callback.
 */
internal class AlertDialogNegativeClickAction(
    private val builder: SessionLibEarningViewBuilder,
    private val onClick: (() -> Unit)?
) : (View) -> Unit {
    /**
     * Hiding is unconditional here, unlike the positive action, and the clicked view is ignored.
     */
    override fun invoke(view: View) {
        builder.hideDialog()
        onClick?.invoke()
    }
}
