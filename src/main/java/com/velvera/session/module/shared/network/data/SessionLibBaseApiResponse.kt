/*
 * Wraps a Retrofit call so callers get a BaseApiResponse rather than an exception. A successful
 * response with a body is returned as is. Any other response becomes an ErrorResponse with its
 * HTTP code and a message chosen by status. Thrown exceptions also become an ErrorResponse, except
 * cancellation, which is rethrown.
 */
package com.velvera.session.module.shared.network.data

import abcde.known.unknown.who.ErrorMessageParser

import android.content.Context

import com.velvera.session.module.R
import com.velvera.session.module.builder.SessionLibManager

import java.net.HttpURLConnection
import javax.net.ssl.SSLHandshakeException
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

abstract class SessionLibBaseApiResponse {
    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<BaseApiResponse<T>>): BaseApiResponse<T> {
        try {
            val response = apiCall()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) return body
            }
            // A successful response with no body, such as code 204, also reaches this point and
            // takes the else message.
            val statusCode = response.code()
            // Messages come from the current activity's resources; with no live activity every
            // branch yields null and the fallback text is used, so a 401 gives ErrorResponse(401,
            // fallback).
            val activity: Context? = SessionLibManager.sessionLibBaseInstance?.currentActivity?.get()
            val errMsg = when (statusCode) {
                HttpURLConnection.HTTP_BAD_REQUEST -> activity?.getString(R.string.r)
                HttpURLConnection.HTTP_UNAUTHORIZED -> activity?.getString(R.string.y)
                HttpURLConnection.HTTP_FORBIDDEN -> activity?.getString(R.string.s)
                HttpURLConnection.HTTP_INTERNAL_ERROR -> activity?.getString(R.string.t)
                HttpURLConnection.HTTP_UNAVAILABLE -> activity?.getString(R.string.z)
                else -> activity?.getString(R.string.w)
            } ?: "Something went wrong, please check after sometime."
            return BaseApiResponse.ErrorResponse(statusCode, errMsg)
        } catch (e: CancellationException) {
            // A cancelled caller stops; cancellation is no error response.
            throw e
        } catch (e: Exception) {
            val err = e.message.toString()
            if (SessionLibManager.baseAppIsLogEnabled) {

            }
            // A TLS handshake failure is reported as code 499 and any other exception as 400, both
            // with a message from ErrorMessageParser.
            return if (e is SSLHandshakeException) BaseApiResponse.ErrorResponse(
                499, ErrorMessageParser.parse(e)
            ) else BaseApiResponse.ErrorResponse(HttpURLConnection.HTTP_BAD_REQUEST, ErrorMessageParser.parse(e))
        }
    }
}
