package com.seldara.android.internal.transport;

import abcde.known.unknown.who.JsonName;

/**
 * Fields start null and are set by the JSON converter from the named keys.
 */
public final class SeldaRaResponse<T>
{
    @JsonName(name = "data")
    public final T data = null;

    @JsonName(name = "status")
    public final String status = null;
}
