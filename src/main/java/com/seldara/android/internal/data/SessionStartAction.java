package com.seldara.android.internal.data;

/**
 * What the server answers when a session starts.
 */
public final class SessionStartAction
{
}
