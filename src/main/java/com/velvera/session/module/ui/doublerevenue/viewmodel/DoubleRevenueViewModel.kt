/*
 * Reduces each DoubleRevenueEvent into a new DoubleRevenueState through three branches. Load
 * builds the request and starts the fetch, Loaded stores the fetched config, and Error records the
 * message. The fetch's results come back into reduce through DoubleRevenueConfigCollector and the
 * catch block.
 */
package com.velvera.session.module.ui.doublerevenue.viewmodel

import abcde.known.unknown.who.DoubleRevenueEvent
import abcde.known.unknown.who.DoubleRevenueState
import abcde.known.unknown.who.ViewEvent
import abcde.known.unknown.who.ViewState
import androidx.lifecycle.viewModelScope
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.base.SessionLibAdvanceBaseViewModel
import com.velvera.session.module.ui.doublerevenue.repository.DoubleRevenueRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class DoubleRevenueViewModel : SessionLibAdvanceBaseViewModel(DoubleRevenueState.initial),
    CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun reduce(
        currentState: ViewState,
        event: ViewEvent
    ): ViewState {
        // Both casts are unchecked preconditions, so a state or event of any other type throws
        // ClassCastException.
        val state = currentState as DoubleRevenueState
        return when (val revenueEvent = event as DoubleRevenueEvent) {
            is DoubleRevenueEvent.Load -> {
                val map = HashMap<String, Any?>().let { map ->
                    val userId = SessionLibManager.baseAppUserInfo?.userId ?: ""
                    map["userId"] = userId
                    map["applicationId"] = SessionLibManager.baseAppPackageName
                    map["appName"] = SessionLibManager.baseAppPrefix
                    map
                }
                // The fetch runs as a side effect. Its outcome comes back later as a Loaded or
                // Error event through uiState, while this branch returns the processing state
                // at once.
                viewModelScope.launch {
                    // catch sees only exceptions thrown by the repository flow, not by the
                    // collector. An exception with a null message produces no event, so the state
                    // stays at PROCESSING.
                    DoubleRevenueRepository.getDoubleRevenueConfig(map).catch {
                        it.message?.let { message ->
                            uiState.handleEvent(DoubleRevenueEvent.Error(message))
                        }
                    }.collect(DoubleRevenueConfigCollector(this@DoubleRevenueViewModel))
                }

                // isLoading is set only in this branch, and Loaded and Error copy it unchanged.
                state.copy(
                    loading = Pair(
                        LoadingType.GET_DOUBLE_REVENUE_CONFIG,
                        LoadingState.PROCESSING
                    ),
                    isLoading = true,
                )
            }

            is DoubleRevenueEvent.Loaded -> {
                state.copy(
                    loading = Pair(
                        LoadingType.GET_DOUBLE_REVENUE_CONFIG,
                        LoadingState.COMPLETED
                    ),
                    config = revenueEvent.data,
                )
            }

            is DoubleRevenueEvent.Error -> {
                // The loading type comes from the event and config is left untouched, so a config
                // loaded earlier stays in the state after a failure.
                state.copy(
                    loading = Pair(revenueEvent.type, LoadingState.ERROR),
                    error = revenueEvent.message
                )
            }
        }
    }
}
