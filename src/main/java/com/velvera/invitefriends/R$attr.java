package com.velvera.invitefriends;

/**
 * Each field holds a resource id. The fields are static but not final, so they are not
 * compile-time constants. They cannot be switch case labels, and every reader gets whatever value
 * the field holds at run time.
 */
public final class R$attr {
    public static int a = 2130969971;
    public static int b = 2130969972;
    public static int c = 2130969985;
    public static int d = 2130969986;
    public static int e = 2130969998;
    public static int f = 2130970005;
    public static int g = 2130970006;
    public static int h = 2130970013;
    public static int i = 2130970014;
    public static int j = 2130970015;
    public static int k = 2130970023;
    public static int l = 2130970028;
    public static int m = 2130970029;
    public static int n = 2130970033;
    public static int o = 2130970043;
    public static int p = 2130970049;
    public static int q = 2130970050;
    public static int r = 2130970052;
    public static int s = 2130970053;
    public static int t = 2130970054;
    public static int u = 2130970055;
    public static int v = 2130970056;
    public static int w = 2130970064;
    public static int x = 2130970065;
    public static int y = 2130970068;
    public static int z = 2130970074;
    public static int A = 2130970078;
    public static int B = 2130970079;
    public static int C = 2130970081;
    public static int D = 2130970082;
    public static int E = 2130970084;
    public static int F = 2130970085;
    public static int G = 2130970087;
    public static int H = 2130970176;
}
