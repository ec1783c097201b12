package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import kotlinx.coroutines.flow.FlowCollector

/**
 * One invocation emits at most one value; if anything throws, the collector receives nothing.
 */
class SessionLibEarningRepositoryEndActiveSession2(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            val rawResponse = SessionLibEarningApiCaller.baseResponse.safeApiCall {
                SessionLibRetroClient.apiService.endActiveSession(params)
            }
            collector.emit(rawResponse)
        } catch (e: Throwable) {
            // Failures are dropped; nothing is emitted.
        }
    }
}
