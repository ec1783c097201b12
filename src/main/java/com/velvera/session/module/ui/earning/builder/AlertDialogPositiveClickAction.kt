package com.velvera.session.module.ui.earning.builder

import android.view.View

/**
 * Click handler for an alert dialog button: hides the dialog when
 * [closeOnClick] is set, then runs the optional [onClick] callback.
 */
internal class AlertDialogPositiveClickAction(
    private val closeOnClick: Boolean,
    private val builder: SessionLibEarningViewBuilder,
    private val onClick: (() -> Unit)?
) : (View) -> Unit {
    /**
     * The dialog is hidden before onClick runs; with closeOnClick false, it stays open and only
     * the callback runs.
     */
    override fun invoke(view: View) {
        if (closeOnClick) builder.hideDialog()
        onClick?.invoke()
    }
}
