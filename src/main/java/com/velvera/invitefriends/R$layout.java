package com.velvera.invitefriends;

/**
 * Values are consecutive from 2131559043 with one gap: r is 2131559060 and s is 2131559062. For a
 * to r the value is 2131559043 plus the letter's position, e.g. r = 2131559043 + 17. That rule
 * breaks from s on.
 */
public final class R$layout {
    public static int a = 2131559043;
    public static int b = 2131559044;
    public static int c = 2131559045;
    public static int d = 2131559046;
    public static int e = 2131559047;
    public static int f = 2131559048;
    public static int g = 2131559049;
    public static int h = 2131559050;
    public static int i = 2131559051;
    public static int j = 2131559052;
    public static int k = 2131559053;
    public static int l = 2131559054;
    public static int m = 2131559055;
    public static int n = 2131559056;
    public static int o = 2131559057;
    public static int p = 2131559058;
    public static int q = 2131559059;
    public static int r = 2131559060;
    public static int s = 2131559062;
    public static int t = 2131559063;
    public static int u = 2131559064;
    public static int v = 2131559065;
    public static int w = 2131559066;
    public static int x = 2131559067;
    public static int y = 2131559068;
    public static int z = 2131559069;
    public static int A = 2131559070;
    public static int B = 2131559071;
    public static int C = 2131559072;
    public static int D = 2131559073;
    public static int E = 2131559074;
    public static int F = 2131559075;
    public static int G = 2131559076;
    public static int H = 2131559077;
    public static int I = 2131559078;
    public static int J = 2131559079;
    public static int K = 2131559080;
    public static int L = 2131559081;
    public static int M = 2131559082;
    public static int N = 2131559083;
    public static int O = 2131559084;
}
