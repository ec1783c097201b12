/*
 * Callback for an action on an item's view, with an optional position, action type and extra
 * objects.
 */
package abcde.known.unknown.who

import android.view.View

interface ItemActionListener {
    fun onItemAction(view: View, position: Int?, actionType: Int?, vararg objects: Any?)
}
