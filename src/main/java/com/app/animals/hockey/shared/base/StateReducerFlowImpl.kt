package com.app.animals.hockey.shared.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

/**
 * A [StateFlow] of states that changes only through [handleEvent]: each event is reduced with the
 * current state into the next one.
 */
interface StateReducerFlow<STATE, EVENT> : StateFlow<STATE> {
    fun handleEvent(event: EVENT)
}

/**
 * Events queue in an unlimited channel and are reduced in order in [scope]; the state is shared
 * eagerly, so it is current even without collectors.
 */
class StateReducerFlowImpl<STATE, EVENT>(
    initialState: STATE,
    reduceState: (STATE, EVENT) -> STATE,
    scope: CoroutineScope
) : StateReducerFlow<STATE, EVENT> {

    private val events = Channel<EVENT>(Channel.UNLIMITED)

    private val stateFlow = events.receiveAsFlow()
        .runningFold(initialState, reduceState)
        .stateIn(scope, SharingStarted.Eagerly, initialState)

    override val replayCache get() = stateFlow.replayCache

    override val value get() = stateFlow.value

    override suspend fun collect(collector: FlowCollector<STATE>): Nothing = stateFlow.collect(collector)

    override fun handleEvent(event: EVENT) {
        events.trySend(event)
    }
}
