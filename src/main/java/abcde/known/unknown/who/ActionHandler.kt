package abcde.known.unknown.who

import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivActionTyped

/**
 * Handles one kind of typed action; returns true when it did.
 */
interface ActionHandler {
    fun handleAction(action: DivActionTyped, view: Div2View, resolver: ExpressionResolver): Boolean
}
