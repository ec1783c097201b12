package com.seldara.android.internal;

/**
 * Supplies the id of the current app session, sent with every SDK request.
 */
public interface SessionIdProvider
{
    String getSessionId();
}
