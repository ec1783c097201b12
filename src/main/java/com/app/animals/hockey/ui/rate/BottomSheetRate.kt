package com.app.animals.hockey.ui.rate

import abcde.known.unknown.who.BottomSheetFragment
import abcde.known.unknown.who.BottomSheetRateBinding
import android.view.View

/**
 * Asks for a rating: the callback gets 1 for "rate in the store" and 2 for "leave feedback",
 * then the sheet closes.
 */
class BottomSheetRate :
    BottomSheetFragment<BottomSheetRateBinding>(BottomSheetRateBinding::inflate, isFullScreen = false, isDraggable = true, isFromTop = false),
    View.OnClickListener {

    private var callback: ((Int) -> Unit)? = null

    override fun init() {
        requireBinding().setListener(this)
    }

    override fun onClick(v: View?) {
        val action = if (v == requireBinding().btnRate) 1 else 2
        dismiss()
        callback?.invoke(action)
    }

    companion object {
        fun newInstance(callback: (Int) -> Unit) = BottomSheetRate().apply { this.callback = callback }
    }
}
