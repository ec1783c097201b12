package com.seldara.android.internal.data;

import com.google.gson.Gson;

/**
 * The SDK's JSON parser.
 */
public final class Data
{
    private static final Gson GSON = new Gson();

    private Data()
    {
    }

    public static Gson jsonParser()
    {
        return GSON;
    }
}
