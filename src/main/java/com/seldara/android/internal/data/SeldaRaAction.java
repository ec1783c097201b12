package com.seldara.android.internal.data;

/**
 * An action the server asks the SDK to take.
 */
public final class SeldaRaAction
{
    /**
     * The reward for a completed offer.
     */
    public static final class Reward
    {
    }
}
