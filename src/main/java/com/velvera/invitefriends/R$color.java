package com.velvera.invitefriends;

/**
 * Like the other tables, a is not final, so it cannot be a switch label.
 */
public final class R$color {
    public static int a = 2131099848;
}
