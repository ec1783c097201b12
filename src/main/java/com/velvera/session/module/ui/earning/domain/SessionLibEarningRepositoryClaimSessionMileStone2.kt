package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends params unchanged to claimSessionMileStone and emits the safeApiCall result at most once
 * per invocation.
 */
class SessionLibEarningRepositoryClaimSessionMileStone2(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            val rawResponse = SessionLibEarningApiCaller.baseResponse.safeApiCall {
                SessionLibRetroClient.apiService.claimSessionMileStone(params)
            }
            collector.emit(rawResponse)
        } catch (e: Throwable) {
            // Failures are dropped; nothing is emitted.
        }
    }
}
