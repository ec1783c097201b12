/*
 * Turns network-call failures into ApiError values that hold a code, a title and a message, with
 * texts read from string resources through Controller.context. handleError sorts a throwable by
 * its type. HTTP failures go through handleResponseCode, which the parseError overloads also use
 * for a bare status code. Every branch gives the same title resource except the SSL and
 * DebugOrDevModeOnException branches, which share another.
 */
package com.app.animals.hockey.shared.network.data

import android.accounts.NetworkErrorException
import android.util.MalformedJsonException
import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller
import com.app.animals.hockey.utility.DebugOrDevModeOnException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

object ResponseHandler {

    /*
     * Maps any kind of throwable to an ApiError
     */
    fun handleError(error: Throwable): ApiError {
        val context = Controller.context
        // Order matters: SocketTimeoutException, SSLHandshakeException and MalformedJsonException
        // all extend IOException, so they must be matched before the IOException branch.
        return when (error) {
            is SocketTimeoutException -> ApiError(
                400,
                context.getString(R.string.v),
                context.getString(R.string.B)
            )

            is HttpException -> {
                // The HTTP status is kept as the ApiError code, so a 403 yields code 403 with the
                // R.string.y description.
                val (errorTitle, errorMessage) = handleResponseCode(error.code())
                ApiError(error.code(), errorTitle, errorMessage)
            }

            is JsonSyntaxException, is MalformedJsonException -> ApiError(
                400,
                context.getString(R.string.v),
                context.getString(R.string.F)
            )

            is SSLHandshakeException -> ApiError(
                499,
                context.getString(R.string.o0),
                context.getString(R.string.C)
            )

            is DebugOrDevModeOnException -> ApiError(
                499,
                context.getString(R.string.o0),
                context.getString(R.string.x)
            )

            is NetworkErrorException, is IOException -> ApiError(
                400,
                context.getString(R.string.v),
                context.getString(R.string.A)
            )

            else -> ApiError(
                400,
                context.getString(R.string.v),
                error.message ?: ""
            )
        }
    }

    /*
     * Returns the pair of title and description for an HTTP response code
     */
    fun handleResponseCode(code: Int): Pair<String, String> {
        val context = Controller.context
        return when (code) {
            401 -> context.getString(R.string.v) to
                    context.getString(R.string.D)

            // 407 and 400 share one description, and any code not listed, such as 404, falls to
            // else and gets the same text as 503.
            407, 400 -> context.getString(R.string.v) to
                    context.getString(R.string.w)
            403 -> context.getString(R.string.v) to
                    context.getString(R.string.y)
            503 -> context.getString(R.string.v) to
                    context.getString(R.string.F)
            500 -> context.getString(R.string.v) to
                    context.getString(R.string.z)
            else -> context.getString(R.string.v) to
                    context.getString(R.string.F)
        }
    }

    /*
     * Builds an ApiError from an error code and a pair of title and description
     */
    fun parseError(errorCode: Int, errorPair: Pair<String, String>) =
        ApiError(errorCode, errorPair.first, errorPair.second)

    /**
     * Shortcut that looks up the title and description for the status code itself.
     */
    fun parseError(errorCode: Int) =
        parseError(errorCode, handleResponseCode(errorCode))
}
