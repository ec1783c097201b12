package com.app.animals.hockey.shared.network.data

import com.app.animals.hockey.R
import com.app.animals.hockey.application.Controller

/**
 * An error ready to show: code (HTTP status, 400 for client-side failures, 499 for security
 * failures), dialog title and message.
 */
data class ApiError(val code: Int, val title: String, val message: String)

/**
 * The server's (or the caller's) message as an error with the generic title.
 */
fun String?.toApiError(): ApiError =
    ApiError(400, Controller.context.getString(R.string.v), this ?: Controller.context.getString(R.string.F))
