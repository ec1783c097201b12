package com.app.animals.hockey.shared.network.data

import com.app.animals.hockey.shared.network.data.ResponseHandler.handleError
import com.app.animals.hockey.shared.network.data.ResponseHandler.parseError
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/*
 * Wraps API calls into ApiResult objects.
 * It has 2 entry points for two different types of results, one is for a single object that
 * comes from server, and second one is for a list that comes from server
 */

abstract class ResponseWrapper {

    companion object {
        const val TAG = "ResponseWrapper"
    }

    /*
     * Entry point for responses that carry a single object as a result
     */
    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<ObjectBaseModel<T>>):
            ApiResult<ObjectBaseModel<T>> {
        return try {
            val response = apiCall()
            // There are three failure paths: a non-2xx status, an empty body, and a 2xx body whose
            // own flag reports failure.
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    // A 2xx status alone does not mean success. The body's isSuccess() decides,
                    // and the body's message becomes the error.
                    if (responseBody.isSuccess()) {
                        ApiResult.Success(responseBody)
                    } else {
                        ApiResult.Failure(responseBody.message.toApiError())
                    }
                } else {
                    // An empty body, such as a 204 reply, is reported by its status code through
                    // the same table as HTTP errors.
                    ApiResult.Failure(parseError(response.code()))
                }
            } else
                ApiResult.Failure(parseError(response.code()))
        } catch (e: CancellationException) {
            // A cancelled caller stops; cancellation is no failure.
            throw e
        } catch (e: Exception) {
            // Any other Exception from apiCall, whether network or parsing, is turned into a
            // Failure here instead of propagating.
            val error = handleError(e)
            ApiResult.Failure(error)
        }
    }

    /*
     * This one is for list type of responses that comes from server
     */
    suspend fun <T> safeApiCallList(apiCall: suspend () -> Response<ListBaseModel<T>>):
            ApiResult<ListBaseModel<T>> {
        // Same flow as safeApiCall, but for ListBaseModel bodies.
        return try {
            val response = apiCall()
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    if (responseBody.isSuccess()) {
                        ApiResult.Success(responseBody)
                    } else {
                        ApiResult.Failure(responseBody.message.toApiError())
                    }
                } else {
                    ApiResult.Failure(parseError(response.code()))
                }
            } else
                ApiResult.Failure(parseError(response.code()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val error = handleError(e)
            ApiResult.Failure(error)
        }
    }

}
