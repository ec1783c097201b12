package com.app.animals.hockey.shared.base

import androidx.lifecycle.ViewModel

/**
 * Base of the MVI view models: events go in through [_state]'s handleEvent, [reduceState] turns
 * each into the next state, and screens collect [_state].
 */
abstract class AdvanceBaseViewModel<INTENT : ViewIntent, STATE : ViewState>(initialState: STATE) : ViewModel() {

    val _state: StateReducerFlow<STATE, INTENT> = StateReducerFlow(initialState) { state, event -> reduceState(state, event) }

    abstract fun reduceState(currentState: STATE, event: INTENT): STATE

    /**
     * Progress of a request, carried in the states beside the request's tag.
     */
    enum class LoadingState { PROCESSING, RELOAD, COMPLETED, ERROR, SECURITY_ERROR }
}
