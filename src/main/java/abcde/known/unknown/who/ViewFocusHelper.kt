package abcde.known.unknown.who

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object ViewFocusHelper {
    /**
     * Hides the soft keyboard that the focused view may have opened.
     */
    fun releaseFocus(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
