/*
 * Builds the one Retrofit service the library uses to reach its server, on top of a shared OkHttp
 * client. The client is created lazily and is forced when apiService is initialized, which also
 * reads the base URL from SessionLibNativeSecrets. Each request passes through the application
 * interceptors in the order they are added. The common headers are therefore in place before
 * SessionLibChuckInterceptor and SessionLibPinInterceptor see the request. The network logging
 * interceptor sees it last, just before it goes on the wire.
 */
package com.velvera.session.module.shared.network.client

import abcde.known.unknown.who.SessionLibApiService
import abcde.known.unknown.who.SessionLibChuckInterceptor
import abcde.known.unknown.who.SessionLibPinInterceptor

import com.velvera.session.module.SessionLibNativeSecrets
import com.velvera.session.module.builder.SessionLibManager

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor

object SessionLibRetroClient {

    /**
     * Connect, read and write each allow up to 80 seconds, so a slow call can wait that long at
     * each stage before failing with an IOException.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val encryptInterceptor by lazy { SessionLibChuckInterceptor() }
        val securityInterceptor by lazy { SessionLibPinInterceptor() }
        OkHttpClient.Builder().connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)).connectTimeout(80, TimeUnit.SECONDS)
            .readTimeout(80, TimeUnit.SECONDS).writeTimeout(80, TimeUnit.SECONDS)
            .addNetworkInterceptor(createHttpLoggingInterceptor())
            .addInterceptor(createBodyLoggingInterceptor())
            .addInterceptor(Interceptor { chain -> addRequestHeaders(chain) })
            .addInterceptor(encryptInterceptor)
            .addInterceptor(securityInterceptor)
            .addInterceptor(Interceptor { chain -> proceedRequest(chain) }).build()
    }

    private var retrofit: Retrofit? = null

    /**
     * Evaluated once, when the object is first touched; the built Retrofit instance is kept in
     * retrofit, and the created service is shared by all callers.
     */
    val apiService: SessionLibApiService = run {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(SessionLibNativeSecrets.instance.getServerURL())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        retrofit!!.create(SessionLibApiService::class.java)
    }

    private fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor { message ->
            logMessage(message)
        }
        // The level is read only when the client is built, so a later change to
        // baseAppIsLogEnabled does not change it.
        httpLoggingInterceptor.level =
            if (SessionLibManager.baseAppIsLogEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    private fun logMessage(message: String) {
        if (SessionLibManager.baseAppIsLogEnabled) {

        }
    }

    private fun createBodyLoggingInterceptor(): HttpLoggingInterceptor {
        val bodyInterceptor = HttpLoggingInterceptor { }
        bodyInterceptor.level =
            if (SessionLibManager.baseAppIsLogEnabled) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return bodyInterceptor
    }

    @Throws(IOException::class)
    private fun addRequestHeaders(chain: Interceptor.Chain): okhttp3.Response {
        val requestBuilder = chain.request().newBuilder()
        val languageName = SessionLibManager.baseAppLanguageName
        requestBuilder.addHeader("Connection", "close")
        requestBuilder.addHeader("currency", "USD")
        requestBuilder.addHeader("language", languageName.toString())
        // Sends true when any of the three native checks reports true; the checks run again for
        // every request and stop at the first one that is true.
        requestBuilder.addHeader(
            "isFakeUser",
            (
                    SessionLibNativeSecrets.instance.isFridaRunning() || SessionLibNativeSecrets.instance.isDeviceRooted() || SessionLibNativeSecrets.instance.isDebuggerAttached()).toString()
        )
        // The library's own version is a fixed string, separate from the host app's version and
        // versionCode sent below.
        requestBuilder.addHeader("sessionVersionName", "1.0.2")
        requestBuilder.addHeader("version", SessionLibManager.baseAppVersionName)
        requestBuilder.addHeader("versionCode", SessionLibManager.baseAppVersionCode)
        requestBuilder.addHeader("packageName", SessionLibManager.baseAppPackageName.toString())
        return chain.proceed(requestBuilder.build())
    }

    @Throws(IOException::class)
    private fun proceedRequest(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        return chain.proceed(request)
    }

}
