/*
 * Once registered on a sheet's BottomSheetBehavior, ties the fragment to the sheet: a hidden sheet
 * ends its dialog.
 */
package abcde.known.unknown.who

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Dismisses the sheet's fragment once the sheet is hidden. */
class SessionLibBottomSheetCallback(private val fragment: BottomSheetDialogFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // The isAdded check skips a fragment already removed, so dismiss runs only while it is
        // attached.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && fragment.isAdded) fragment.dismiss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
