package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Params go unchanged to getCyclicAdsReward; the safeApiCall result is emitted once.
 */
class SessionLibEarningRepositoryGetCyclicAdsReward(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val rawResponse = SessionLibEarningApiCaller.baseResponse.safeApiCall {
            SessionLibRetroClient.apiService.getCyclicAdsReward(params)
        }
        // A failed request is emitted as its error response; cancellation and the collector's
        // own exceptions pass on to the caller.
        collector.emit(rawResponse)
    }
}
