/*
 * Exposes suspend calls for device registration, tokens, feedback, user profile, settings,
 * statistics, login and version checks. Each one forwards its argument to a UserApiService client
 * inside safeApiCall from ResponseWrapper, so callers get an ApiResult rather than the raw call.
 * Two clients share that interface but differ in base URL and HTTP client, and only hiddenLogin
 * uses the second. Because UserRepository is a Kotlin object, both clients are built once, on
 * first access, and every caller shares them.
 */
package com.app.animals.hockey.shared.network.domain

import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.shared.model.AppConfig
import com.app.animals.hockey.shared.model.SessionInfo
import com.app.animals.hockey.shared.model.User
import com.app.animals.hockey.shared.model.UserConfig
import com.app.animals.hockey.shared.model.UserStatistics
import com.app.animals.hockey.shared.network.client.RetroClient
import com.app.animals.hockey.shared.network.client.createWebService
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.data.BaseModel
import com.app.animals.hockey.shared.network.data.ObjectBaseModel
import com.app.animals.hockey.shared.network.data.ResponseWrapper

/**
 * Both properties below are set up during the object's first access, so the NativeSecrets URLs are
 * read at that moment and not again.
 */
object UserRepository : ResponseWrapper() {
    /**
     * Uses the server URL and RetroClient.okHttpClient; every method except hiddenLogin goes
     * through this client.
     */
    private val appUrlApiClient =
        createWebService(
            NativeSecrets.getServerUrl(),
            UserApiService::class.java,
            RetroClient.okHttpClient
        )
    /**
     * Uses the same interface on the general URL with RetroClient.unEncryptInterceptorClient;
     * hiddenLogin is its only caller here.
     */
    private val generalUrlApiClient =
        createWebService(
            NativeSecrets.getGeneralUrl(),
            UserApiService::class.java,
            RetroClient.unEncryptInterceptorClient
        )

    /**
     * The parameter map goes to the service as is, including any null values the type allows.
     */
    suspend fun registerDevice(param: Map<String, Any?>): ApiResult<ObjectBaseModel<SessionInfo>> {
        return safeApiCall { appUrlApiClient.registerDevice(param) }
    }

    suspend fun setFcmToken(params: Map<String, String?>): ApiResult<ObjectBaseModel<Any>> {
        return safeApiCall { appUrlApiClient.setFcmToken(params) }
    }

    suspend fun updateRegisteredDevicesUserInfo(param: Map<String, Any?>): ApiResult<ObjectBaseModel<SessionInfo>> {
        return safeApiCall { appUrlApiClient.updateRegisteredDeviceUserInfo(param) }
    }

    suspend fun sendFeedback(param: Map<String, Any?>): ApiResult<ObjectBaseModel<BaseModel>> {
        return safeApiCall { appUrlApiClient.sendFeedback(param) }
    }

    suspend fun getUser(param: Map<String, Any?>): ApiResult<ObjectBaseModel<User>> {
        return safeApiCall { appUrlApiClient.getUser(param) }
    }

    suspend fun updateUserProfile(param: Map<String, Any?>): ApiResult<ObjectBaseModel<User>> {
        return safeApiCall { appUrlApiClient.updateUserProfile(param) }
    }

    suspend fun deleteUser(param: Map<String, Any?>): ApiResult<ObjectBaseModel<BaseModel>> {
        return safeApiCall { appUrlApiClient.deleteUser(param) }
    }

    suspend fun getUserConfig(param: Map<String, Any?>): ApiResult<ObjectBaseModel<UserConfig>> {
        return safeApiCall { appUrlApiClient.getUserConfig(param) }
    }

    suspend fun getUserStatistics(param: Map<String, Any?>): ApiResult<ObjectBaseModel<UserStatistics>> {
        return safeApiCall { appUrlApiClient.getUserStatistics(param) }
    }

    /**
     * Takes one String instead of a map and passes it on unchanged.
     */
    suspend fun uploadUserProfilePhoto(param: String): ApiResult<ObjectBaseModel<User>> {
        return safeApiCall { appUrlApiClient.uploadUserProfilePhoto(param) }
    }

    /**
     * Delegates to linkSocialMediaProfilePhoto, a service method whose name differs from this
     * wrapper's.
     */
    suspend fun linkSocialMediaProfile(param: String): ApiResult<ObjectBaseModel<User>> {
        return safeApiCall { appUrlApiClient.linkSocialMediaProfilePhoto(param) }
    }

    /**
     * The only call sent to generalUrlApiClient, so its base URL and HTTP client differ from all
     * the others.
     */
    suspend fun hiddenLogin(param: Map<String, Any?>): ApiResult<ObjectBaseModel<BaseModel>> {
        return safeApiCall { generalUrlApiClient.hiddenLogin(param) }
    }

    suspend fun versionCheck(param: Map<String, Any?>): ApiResult<ObjectBaseModel<AppConfig>> {
        return safeApiCall { appUrlApiClient.versionCheck(param) }
    }

    suspend fun socialLogin(param: Map<String, Any?>): ApiResult<ObjectBaseModel<User>> {
        return safeApiCall { appUrlApiClient.socialLogin(param) }
    }
}
