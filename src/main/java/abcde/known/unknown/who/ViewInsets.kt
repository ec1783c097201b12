package abcde.known.unknown.who

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

/** Keeps screens clear of the system bars, and logs what the screens report. */
object ViewInsets {
    /**
     * When [enabled], keeps [view] clear of the bar on the edge [gravity] names (Gravity.TOP: the
     * status bar, Gravity.BOTTOM: the navigation bar), by padding or, with [asMargin], by margin.
     */
    fun applyInsets(view: View, enabled: Boolean, gravity: Int, asMargin: Boolean) {
        if (!enabled) return
        val top = gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP
        val bottom = gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM
        if (!top && !bottom) return
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            if (asMargin) {
                target.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    if (top) topMargin = bars.top else bottomMargin = bars.bottom
                }
            } else {
                if (top) target.updatePadding(top = bars.top) else target.updatePadding(bottom = bars.bottom)
            }
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun log(value: Any?) {
        Log.d("ViewInsets", value.toString())
    }
}
