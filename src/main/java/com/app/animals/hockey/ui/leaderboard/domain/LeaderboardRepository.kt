/*
 * Declares the leaderboard request and routes it through the shared ResponseWrapper. Callers
 * therefore receive an ApiResult rather than a raw Response. The service uses the native server
 * URL and the encrypting client, so the request map is sent encrypted unless the whitelist file
 * turns encryption off.
 */
package com.app.animals.hockey.ui.leaderboard.domain

import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.shared.network.client.RetroClient
import com.app.animals.hockey.shared.network.client.createWebService
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.ListBaseModel
import com.app.animals.hockey.shared.network.data.ResponseWrapper
import com.app.animals.hockey.ui.leaderboard.model.LeaderBoardUser
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The leaderboard call on the app server. */
interface LeaderboardApiService {
    @POST("getUserLeaderboard")
    suspend fun getUserLeaderboard(@Body params: HashMap<String, @JvmSuppressWildcards Any>): Response<ListBaseModel<LeaderBoardUser>>
}

object LeaderboardRepository : ResponseWrapper() {
    /**
     * Built on the first call, so the server URL and client are resolved only then.
     */
    private val api by lazy {
        createWebService(NativeSecrets.getServerUrl(), LeaderboardApiService::class.java, RetroClient.okHttpClient)
    }

    /**
     * The ListBaseModel envelope is returned whole, so the caller reads the rows from its data.
     */
    suspend fun getUserLeaderboard(params: HashMap<String, Any>): ApiResult<ListBaseModel<LeaderBoardUser>> =
        safeApiCallList { api.getUserLeaderboard(params) }
}
