package com.seldara.android.internal.data;

/**
 * An ad the SDK caches for showing.
 */
public final class Ad
{
}
