package com.velvera.invitefriends;

/**
 * Values ascend from a (2132017578) to s (2132018920) with uneven gaps. Only r and s are adjacent,
 * so no field can be computed from another.
 */
public final class R$string {
    public static int a = 2132017578;
    public static int b = 2132017636;
    public static int c = 2132017714;
    public static int d = 2132017722;
    public static int e = 2132017729;
    public static int f = 2132017948;
    public static int g = 2132017972;
    public static int h = 2132018018;
    public static int i = 2132018022;
    public static int j = 2132018078;
    public static int k = 2132018088;
    public static int l = 2132018504;
    public static int m = 2132018521;
    public static int n = 2132018679;
    public static int o = 2132018821;
    public static int p = 2132018828;
    public static int q = 2132018843;
    public static int r = 2132018919;
    public static int s = 2132018920;
}
