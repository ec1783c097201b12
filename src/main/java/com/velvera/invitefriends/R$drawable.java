package com.velvera.invitefriends;

/**
 * The values jump from t (2131231221) to u (2131231840), so the fields are not one contiguous run.
 * Look each one up by name, not by offset from a neighbour.
 */
public final class R$drawable {
    public static int a = 2131231202;
    public static int b = 2131231203;
    public static int c = 2131231204;
    public static int d = 2131231205;
    public static int e = 2131231206;
    public static int f = 2131231207;
    public static int g = 2131231208;
    public static int h = 2131231209;
    public static int i = 2131231210;
    public static int j = 2131231211;
    public static int k = 2131231212;
    public static int l = 2131231213;
    public static int m = 2131231214;
    public static int n = 2131231215;
    public static int o = 2131231216;
    public static int p = 2131231217;
    public static int q = 2131231218;
    public static int r = 2131231219;
    public static int s = 2131231220;
    public static int t = 2131231221;
    public static int u = 2131231840;
    public static int v = 2131231875;
    public static int w = 2131231876;
    public static int x = 2131232413;
}
