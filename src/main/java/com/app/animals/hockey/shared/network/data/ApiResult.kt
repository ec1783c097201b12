package com.app.animals.hockey.shared.network.data

/**
 * Outcome of a call wrapped by [ResponseWrapper]: the body, or the error to show.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure(val error: ApiError) : ApiResult<Nothing>()
}
