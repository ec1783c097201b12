package com.seldara.android.internal;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class RealGem
{
    private static final String TAG = "SeldaRa";

    private RealGem()
    {
    }

    public static void logError(String message, Throwable throwable)
    {
        Log.e(TAG, message, throwable);
    }
}
