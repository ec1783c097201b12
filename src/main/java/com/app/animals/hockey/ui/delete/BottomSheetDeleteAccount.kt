/*
 * The binding forwards its clicks to this fragment. Whichever bound view is clicked, the sheet
 * closes and the callback from newInstance receives a route code.
 */
package com.app.animals.hockey.ui.delete

import abcde.known.unknown.who.BottomSheetDeleteAccountBinding
import abcde.known.unknown.who.BottomSheetFragment
import android.view.View

/** Asks before deleting the account: the callback gets [ROUTE_DELETE] to delete, [ROUTE_CANCEL] otherwise. */
class BottomSheetDeleteAccount :
    BottomSheetFragment<BottomSheetDeleteAccountBinding>(BottomSheetDeleteAccountBinding::inflate),
    View.OnClickListener {

    private var callback: ((Int) -> Unit)? = null

    override fun init() {
        requireBinding().setListener(this)
    }

    override fun onClick(v: View?) {
        // Only the delete button yields ROUTE_DELETE (4). Every other view bound to the listener
        // yields ROUTE_CANCEL (0).
        val route = if (v == requireBinding().btnDeleteAccount) ROUTE_DELETE else ROUTE_CANCEL
        dismiss()
        callback?.invoke(route)
    }

    companion object {
        const val ROUTE_CANCEL = 0
        const val ROUTE_DELETE = 4

        fun newInstance(callback: (Int) -> Unit) = BottomSheetDeleteAccount().apply { this.callback = callback }
    }
}
