/*
 * Generic JSON envelope whose data and status fields Gson fills from each reply.
 */
package com.seldara.android.internal.transport;

import com.google.gson.annotations.SerializedName;

public final class SeldaRaResponse<T>
{
    @SerializedName("data")
    public final T data = null;

    @SerializedName("status")
    public final String status = null;
}
