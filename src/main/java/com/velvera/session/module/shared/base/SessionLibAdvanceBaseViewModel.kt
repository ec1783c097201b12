package com.velvera.session.module.shared.base

import abcde.known.unknown.who.ViewEvent
import abcde.known.unknown.who.ViewState
import androidx.lifecycle.ViewModel
import com.app.animals.hockey.shared.base.StateReducerFlow

/**
 * The session library's view models: a state reduced from the events [uiState] is handed, each
 * state naming the call it is about (LoadingType) and how far that call got (LoadingState).
 */
abstract class SessionLibAdvanceBaseViewModel(initialState: ViewState) : ViewModel() {
    /** The renderer reads these by ordinal: keep their order. */
    enum class LoadingType {
        END_ACTIVE_SESSION, GET_ACTIVE_SESSION, CREATE_NEW_SESSION, SAVE_FOCUSED_TIME, LoadScreen,
        CLAIM_SESSION_MILESTONE, GET_CYCLIC_ADS_REWARD, EMPTY_STATE, GET_DOUBLE_REVENUE_CONFIG
    }

    enum class LoadingState { LOADING, COMPLETED, ERROR, PROCESSING, SECURITY_ERROR, NONE }

    abstract fun reduce(currentState: ViewState, event: ViewEvent): ViewState

    val uiState: StateReducerFlow<ViewState, ViewEvent> = StateReducerFlow(initialState) { state, event -> reduce(state, event) }
}
