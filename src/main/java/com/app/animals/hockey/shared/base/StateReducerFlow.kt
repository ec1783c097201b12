package com.app.animals.hockey.shared.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a new instance that integrates with a [ViewModel]'s lifecycle.
 *
 * @param initialState The default state
 * @param reduceState The function that creates a new state object based on the current state and [EVENT] object.
 */
fun <STATE, EVENT> ViewModel.StateReducerFlow(
    initialState: STATE,
    reduceState: (STATE, EVENT) -> STATE
): StateReducerFlow<STATE, EVENT> {
    // The flow is bound to viewModelScope, so state observation ends when this ViewModel is
    // cleared.
    return StateReducerFlow(initialState, reduceState, this.viewModelScope)
}

/**
 * Creates a new instance of [StateReducerFlow] that can be offered changes.
 *
 * @param initialState The default state
 * @param reduceState The function that creates a new state object based on the current state and [EVENT] object.
 * @param scope The [CoroutineScope] that is used to observe the states.
 */
fun <STATE, EVENT> StateReducerFlow(
    initialState: STATE,
    reduceState: (STATE, EVENT) -> STATE,
    scope: CoroutineScope
): StateReducerFlow<STATE, EVENT> {
    // The given scope bounds how long states are observed, and cancelling it stops observation.
    return StateReducerFlowImpl(initialState, reduceState, scope)
}
