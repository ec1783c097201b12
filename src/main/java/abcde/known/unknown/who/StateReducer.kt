/*
 * Builds a state store from an initial state, a reducer function and a coroutine scope, backed by
 * StateReducerFlowImpl.
 */
package abcde.known.unknown.who

import com.velvera.invitefriends.shared.base.StateReducerFlowImpl
import kotlinx.coroutines.CoroutineScope

fun <STATE, EVENT> createStateReducer(
    initialState: STATE,
    reduceState: (STATE, EVENT) -> STATE,
    scope: CoroutineScope
): StateStore<STATE, EVENT> = StateReducerFlowImpl(initialState, reduceState, scope)
