/*
 * Adds a gap on the trailing side of each item but the last, choosing left or right by the layout
 * direction read once at construction.
 */
package abcde.known.unknown.who

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels after every item but the last. */
class SpacingItemDecoration(context: Context, private val spacing: Int) : RecyclerView.ItemDecoration() {
    private val rightToLeft = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // Example: with 4 items last is 3, so positions 0 to 2 get spacing; the last item and
        // NO_POSITION (-1) get none.
        if (position in 0 until last) {
            if (rightToLeft) outRect.left = spacing else outRect.right = spacing
        }
    }
}
