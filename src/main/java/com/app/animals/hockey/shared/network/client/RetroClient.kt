package com.app.animals.hockey.shared.network.client

import abcde.known.unknown.who.RequestBodyEncoder
import abcde.known.unknown.who.Security
import com.app.animals.hockey.NativeSecrets
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.utility.DebugOrDevModeOnException
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's two HTTP clients. Both refuse to send while debugging or developer mode is on for a
 * device that is not whitelisted; [okHttpClient] also encrypts request bodies with the native
 * key unless the whitelist file says needToUseEncrypt=false.
 */
object RetroClient {
    private val securityInterceptor = Interceptor { chain ->
        if (NativeSecrets.isAdbOrDevModeEnabled(Controller.context, NativeSecrets.generateStableDeviceId())) {
            throw DebugOrDevModeOnException()
        }
        chain.proceed(chain.request())
    }

    private val encryptInterceptor = Interceptor { chain ->
        val request = chain.request()
        if (request.body == null || !needToUseEncrypt()) return@Interceptor chain.proceed(request)
        val encrypted = Security.encrypt(RequestBodyEncoder.readBody(request).ifEmpty { "{}" }, NativeSecrets.getDecryptKey()) ?: ""
        chain.proceed(request.newBuilder().method(request.method, encrypted.toRequestBody("text/plain".toMediaType())).build())
    }

    private fun needToUseEncrypt(): Boolean {
        val whitelist = File(Controller.context.filesDir, "whitelist.txt")
        return !whitelist.exists() || !whitelist.readLines().contains("needToUseEncrypt=false")
    }

    private fun builder() = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(securityInterceptor)

    val okHttpClient: OkHttpClient by lazy { builder().addInterceptor(encryptInterceptor).build() }

    val unEncryptInterceptorClient: OkHttpClient by lazy { builder().build() }
}

/**
 * A Retrofit service of [service] at [baseUrl] through [client], with Gson bodies.
 */
fun <T> createWebService(baseUrl: String, service: Class<T>, client: OkHttpClient): T =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(service)
