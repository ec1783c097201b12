package com.velvera.invitefriends;

/**
 * Not final, so assigning a, b or c changes every later reader.
 */
public final class R$dimen {
    public static int a = 2131167195;
    public static int b = 2131167201;
    public static int c = 2131167202;
}
