package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import kotlinx.coroutines.flow.FlowCollector

class SessionLibEarningRepositoryGetActiveSession2(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            val rawResponse = SessionLibEarningApiCaller.baseResponse.safeApiCall {
                SessionLibRetroClient.apiService.getActiveSession(params)
            }
            // Because the emit is within the try, errors from the downstream collector are caught
            // here and not passed on.
            collector.emit(rawResponse)
        } catch (e: Throwable) {
            // Failures are dropped; nothing is emitted.
        }
    }
}
