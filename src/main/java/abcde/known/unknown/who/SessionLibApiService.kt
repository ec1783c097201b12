/*
 * Retrofit contract for the session library: each suspend method posts its body to a path relative
 * to the client's base URL and returns the raw Response, leaving status checks and unwrapping of
 * BaseApiResponse to callers. All calls but one answer with an untyped JsonObject.
 */
package abcde.known.unknown.who

import com.google.gson.JsonObject
import com.velvera.session.module.shared.network.data.BaseApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The session library's server calls: each posts its parameters as JSON to its own name. */
interface SessionLibApiService {
    /**
     * The one call typed to a model; JvmSuppressWildcards keeps the map's value type as plain Any,
     * since Retrofit rejects wildcard parameter types.
     */
    @POST("fetchDoubleRevenueConfig")
    suspend fun fetchDoubleRevenueConfig(@Body map: Map<String, @JvmSuppressWildcards Any?>): Response<BaseApiResponse<DoubleRevenueConfig>>

    @POST("getActiveSession")
    suspend fun getActiveSession(@Body params: HashMap<String, Any>): Response<BaseApiResponse<JsonObject>>

    @POST("createNewSession")
    suspend fun createNewSession(@Body params: HashMap<String, Any>): Response<BaseApiResponse<JsonObject>>

    @POST("saveFocusedTime")
    suspend fun saveFocusedTime(@Body params: HashMap<String, Any>): Response<BaseApiResponse<JsonObject>>

    @POST("claimSessionMileStone")
    suspend fun claimSessionMileStone(@Body params: HashMap<String, Any>): Response<BaseApiResponse<JsonObject>>

    @POST("endActiveSession")
    suspend fun endActiveSession(@Body params: HashMap<String, Any>): Response<BaseApiResponse<JsonObject>>

    @POST("getCyclicAdsReward")
    suspend fun getCyclicAdsReward(@Body params: HashMap<String, Any>): Response<BaseApiResponse<JsonObject>>
}
