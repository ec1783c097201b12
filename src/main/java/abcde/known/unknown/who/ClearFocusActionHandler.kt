/*
 * Handles only the d variant of a typed action: it clears the view's focus, releases it through
 * ViewFocusHelper, and reports the action as handled.
 */
package abcde.known.unknown.who

import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivActionTyped

/**
 * Handles the clear focus action.
 */
class ClearFocusActionHandler : ActionHandler {
    override fun handleAction(action: DivActionTyped, view: Div2View, resolver: ExpressionResolver): Boolean {
        if (action is DivActionTyped.d) {
            view.clearFocus()
            ViewFocusHelper.releaseFocus(view)
            return true
        }
        return false
    }
}
