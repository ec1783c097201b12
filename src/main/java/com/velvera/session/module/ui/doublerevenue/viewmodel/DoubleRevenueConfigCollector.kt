/*
 * Turns each response from the config flow into a view model event. A code-200 response with a
 * non-null result becomes Loaded, and any other response that carries a message becomes Error.
 */
package com.velvera.session.module.ui.doublerevenue.viewmodel

import abcde.known.unknown.who.DoubleRevenueConfig
import abcde.known.unknown.who.DoubleRevenueEvent
import com.velvera.session.module.shared.network.data.BaseApiResponse
import kotlinx.coroutines.flow.FlowCollector

class DoubleRevenueConfigCollector(
    val viewModel: DoubleRevenueViewModel
) :
    FlowCollector<BaseApiResponse<DoubleRevenueConfig>?> {
    override suspend fun emit(value: BaseApiResponse<DoubleRevenueConfig>?) {
        val data = value?.result
        if (value != null && data != null && value.code == 200) {
            viewModel.uiState.handleEvent(DoubleRevenueEvent.Loaded(data))
        } else {
            // A null response, or one without a message, sends no event and leaves the state as it
            // was.
            value?.message?.let {
                viewModel.uiState.handleEvent(DoubleRevenueEvent.Error(it))
            }
        }
    }
}
