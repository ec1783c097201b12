package com.velvera.invitefriends;

/**
 * Here a holds the larger value, so field order is not value order.
 */
public final class R$style {
    public static int a = 2132083409;
    public static int b = 2132083403;
}
