/*
 * Declares the app server's calls as Retrofit suspend functions. Each returns the raw Response, so
 * a caller can read both the HTTP status and the envelope's own code. Most calls take a map that
 * the converter serializes into the JSON body. The two photo calls take a String body. Whether
 * bodies are encrypted depends on the client given to createWebService.
 */
package com.app.animals.hockey.shared.network.domain

import com.app.animals.hockey.shared.model.AppConfig
import com.app.animals.hockey.shared.model.SessionInfo
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.shared.model.UserConfig
import com.app.animals.hockey.shared.model.UserStatistics
import com.app.animals.hockey.shared.network.data.BaseModel
import com.app.animals.hockey.shared.network.data.ObjectBaseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app server's calls: each posts its parameters as the JSON body to the method's name.
 */
interface UserApiService {
    @POST("registerDevice")
    suspend fun registerDevice(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<SessionInfo>>

    @POST("setFcmToken")
    suspend fun setFcmToken(@Body params: Map<String, @JvmSuppressWildcards String?>): Response<ObjectBaseModel<Any>>

    /**
     * Returns a fresh SessionInfo, so the token can change here as well as at registration.
     */
    @POST("updateRegisteredDeviceUserInfo")
    suspend fun updateRegisteredDeviceUserInfo(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<SessionInfo>>

    @POST("sendFeedback")
    suspend fun sendFeedback(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<BaseModel>>

    @POST("getUser")
    suspend fun getUser(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<User>>

    @POST("updateUserProfile")
    suspend fun updateUserProfile(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<User>>

    @POST("deleteUser")
    suspend fun deleteUser(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<BaseModel>>

    @POST("getUserConfig")
    suspend fun getUserConfig(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<UserConfig>>

    @POST("getUserStatistics")
    suspend fun getUserStatistics(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<UserStatistics>>

    @POST("uploadUserProfilePhoto")
    suspend fun uploadUserProfilePhoto(@Body param: String): Response<ObjectBaseModel<User>>

    @POST("linkSocialMediaProfilePhoto")
    suspend fun linkSocialMediaProfilePhoto(@Body param: String): Response<ObjectBaseModel<User>>

    @POST("hiddenLogin")
    suspend fun hiddenLogin(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<BaseModel>>

    /**
     * The answer carries the AppConfig flags that say whether an update exists and whether it is
     * forced.
     */
    @POST("versionCheck")
    suspend fun versionCheck(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<AppConfig>>

    @POST("socialLogin")
    suspend fun socialLogin(@Body param: Map<String, @JvmSuppressWildcards Any?>): Response<ObjectBaseModel<User>>
}
