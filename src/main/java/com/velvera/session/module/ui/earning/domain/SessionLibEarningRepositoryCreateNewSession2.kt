package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.client.SessionLibRetroClient
import kotlinx.coroutines.flow.FlowCollector

class SessionLibEarningRepositoryCreateNewSession2(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        try {
            val rawResponse = SessionLibEarningApiCaller.baseResponse.safeApiCall {
                SessionLibRetroClient.apiService.createNewSession(params)
            }
            // Emit is inside the try, so an exception thrown by the collector is swallowed as
            // well.
            collector.emit(rawResponse)
        } catch (e: Throwable) {
            // Failures are dropped; nothing is emitted.
        }
    }
}
