package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Params go unchanged to getCyclicAdsReward; the safeApiCall result is emitted once, or not at
 * all.
 */
class SessionLibEarningRepositoryGetCyclicAdsReward2(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            val rawResponse = SessionLibEarningApiCaller.baseResponse.safeApiCall {
                SessionLibRetroClient.apiService.getCyclicAdsReward(params)
            }
            collector.emit(rawResponse)
        } catch (e: Throwable) {
            // Failures are dropped; nothing is emitted.
        }
    }
}
