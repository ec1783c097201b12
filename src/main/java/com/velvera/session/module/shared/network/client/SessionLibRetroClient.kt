package com.velvera.session.module.shared.network.client

import abcde.known.unknown.who.SessionLibApiService
import abcde.known.unknown.who.SessionLibChuckInterceptor
import abcde.known.unknown.who.SessionLibPinInterceptor
import abcde.known.unknown.who.hu3
import abcde.known.unknown.who.je7
import abcde.known.unknown.who.on7
import abcde.known.unknown.who.qd6
import abcde.known.unknown.who.td4

import com.velvera.session.module.SessionLibNativeSecrets
import com.velvera.session.module.builder.SessionLibManager

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.f
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Built once per process. The logging levels and the headers' fixed values are taken when the
 * client is first built, so later changes to baseAppIsLogEnabled do not affect the logging level.
 */
object SessionLibRetroClient {

    /**
     * Initialised on first access. apiService below reads it during object initialisation, so the
     * first use of SessionLibRetroClient builds this client.
     */
    private val okHttpClient: qd6 by lazy {
        val encryptInterceptor by lazy { SessionLibChuckInterceptor() }
        val securityInterceptor by lazy { SessionLibPinInterceptor() }
        // The steps run in the order they are listed. addRequestHeaders comes before
        // encryptInterceptor and securityInterceptor, and proceedRequest is the last step.
        qd6.a().g(listOf(f.k, f.i)).f(80, TimeUnit.SECONDS)
            .T(80, TimeUnit.SECONDS).R(80, TimeUnit.SECONDS)
            .b(createHttpLoggingInterceptor())
            .a(createBodyLoggingInterceptor())
            .a(td4 { chain -> addRequestHeaders(chain) })
            .a(encryptInterceptor)
            .a(securityInterceptor)
            .a(td4 { chain -> proceedRequest(chain) }).c()
    }

    private var retrofit: je7? = null

    /**
     * Evaluated eagerly when the object loads, so getServerURL() must already return a usable base
     * URL at that point.
     */
    val apiService: SessionLibApiService = run {
        if (retrofit == null) {
            retrofit = je7.b()
                .b(SessionLibNativeSecrets.instance.getServerURL())
                .f(okHttpClient)
                .a(on7.f())
                .a(hu3.f())
                .d()
        }
        retrofit!!.b(SessionLibApiService::class.java)
    }

    private fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor { message ->
            logMessage(message)
        }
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
    private fun addRequestHeaders(chain: td4.a): okhttp3.Response {
        // These values are read again on every request, so a language change applies to the next
        // call.
        val requestBuilder = chain.request().j()
        val languageName = SessionLibManager.baseAppLanguageName
        requestBuilder.a("Connection", "close")
        requestBuilder.a("currency", "USD")
        // If the language name is null, toString() sends the literal text "null".
        requestBuilder.a("language", languageName.toString())
        // Sent as "true" if any one of the three native checks reports true, otherwise "false".
        // All three checks run on every request.
        requestBuilder.a(
            "isFakeUser",
            (
                    SessionLibNativeSecrets.instance.isFridaRunning() || SessionLibNativeSecrets.instance.isDeviceRooted() || SessionLibNativeSecrets.instance.isDebuggerAttached()).toString()
        )
        requestBuilder.a("sessionVersionName", "1.0.2")
        requestBuilder.a("version", SessionLibManager.baseAppVersionName)
        requestBuilder.a("versionCode", SessionLibManager.baseAppVersionName)
        requestBuilder.a("packageName", SessionLibManager.baseAppPackageName.toString())
        return chain.a(requestBuilder.b())
    }

    @Throws(IOException::class)
    private fun proceedRequest(chain: td4.a): okhttp3.Response {
        // Forwards the request unchanged.
        val request = chain.request()
        return chain.a(request)
    }

}
