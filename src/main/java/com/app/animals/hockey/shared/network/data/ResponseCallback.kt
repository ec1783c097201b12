package com.app.animals.hockey.shared.network.data

/*
 * Callback that receives either a successful response or an error.
 */
interface ResponseCallback<T> {
    fun onSuccess(response: T)
    /**
     * Callers may leave out throwable, and it then arrives as null.
     */
    fun onError(message: String, code: Int, throwable: Throwable? = null)
}
