/*
 * Wraps a Gson-read "result" payload of type T alongside the status fields inherited from
 * ResponseStatus.
 */
package com.velvera.session.module.shared.network.data;

import abcde.known.unknown.who.ResponseStatus;

import com.google.gson.annotations.SerializedName;

public class BaseApiResponse<T> extends ResponseStatus {

    @SerializedName("result")
    private T result = null;

    public final T getResult() {
        return result;
    }

    public static final class ErrorResponse<T> extends BaseApiResponse<T> {
        /**
         * Builds a failure locally: result stays null, so getResult returns null for it.
         */
        public ErrorResponse(int errorCode, String errorMessage) {
            setMessage(errorMessage);
            setCode(errorCode);
        }
    }
}
