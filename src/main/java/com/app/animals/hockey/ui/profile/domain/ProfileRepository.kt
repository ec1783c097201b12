/*
 * Declares the profile earnings request and wraps it with the shared ResponseWrapper. Callers get
 * an ApiResult that holds a list envelope of EarningStatistic rows. The lazily built service uses
 * the native server URL and the encrypting client, like the leaderboard repository.
 */
package com.app.animals.hockey.ui.profile.domain

import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.shared.network.client.RetroClient
import com.app.animals.hockey.shared.network.client.createWebService
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.ListBaseModel
import com.app.animals.hockey.shared.network.data.ResponseWrapper
import com.app.animals.hockey.ui.profile.model.EarningStatistic
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The earnings call on the app server. */
interface ProfileApiService {
    @POST("getProfileEarnings")
    suspend fun getProfileEarnings(@Body params: HashMap<String, @JvmSuppressWildcards Any?>): Response<ListBaseModel<EarningStatistic>>
}

object ProfileRepository : ResponseWrapper() {
    private val api by lazy {
        createWebService(NativeSecrets.getServerUrl(), ProfileApiService::class.java, RetroClient.okHttpClient)
    }

    /**
     * The map may hold null values. Gson leaves null map entries out of the JSON by default, so a
     * null parameter is sent as an absent key.
     */
    suspend fun getProfileEarnings(params: HashMap<String, Any?>): ApiResult<ListBaseModel<EarningStatistic>> =
        safeApiCallList { api.getProfileEarnings(params) }
}
