package com.velvera.invitefriends;

/**
 * Fields run in ascending value order from a (2131361944) to E1 (2131364653) with gaps, so an id
 * cannot be derived by adding one to a neighbour. After z the names run A to Z, then a0 to Z0,
 * then a1 to E1. a0 and a are different fields with different values. None is final, so none can
 * be a switch case label, and an assignment here changes the id every later reader sees.
 */
public final class R$id {
    public static int a = 2131361944;
    public static int b = 2131362135;
    public static int c = 2131362215;
    public static int d = 2131362220;
    public static int e = 2131362253;
    public static int f = 2131362254;
    public static int g = 2131362291;
    public static int h = 2131362292;
    public static int i = 2131362296;
    public static int j = 2131362304;
    public static int k = 2131362337;
    /**
     * l to p are five consecutive values, 2131362498 to 2131362502. q then skips 2131362503.
     */
    public static int l = 2131362498;
    public static int m = 2131362499;
    public static int n = 2131362500;
    public static int o = 2131362501;
    public static int p = 2131362502;
    public static int q = 2131362504;
    public static int r = 2131362505;
    public static int s = 2131362597;
    public static int t = 2131362598;
    public static int u = 2131362599;
    public static int v = 2131362601;
    public static int w = 2131362602;
    public static int x = 2131362622;
    public static int y = 2131362840;
    public static int z = 2131362841;
    public static int A = 2131362842;
    public static int B = 2131362845;
    public static int C = 2131362846;
    public static int D = 2131362847;
    public static int E = 2131362852;
    public static int F = 2131362858;
    public static int G = 2131362860;
    public static int H = 2131362865;
    public static int I = 2131362880;
    public static int J = 2131363036;
    public static int K = 2131363041;
    public static int L = 2131363195;
    public static int M = 2131363197;
    public static int N = 2131363198;
    public static int O = 2131363200;
    public static int P = 2131363205;
    public static int Q = 2131363206;
    public static int R = 2131363209;
    public static int S = 2131363210;
    public static int T = 2131363211;
    public static int U = 2131363212;
    public static int V = 2131363214;
    public static int W = 2131363215;
    public static int X = 2131363216;
    public static int Y = 2131363221;
    public static int Z = 2131363222;
    /**
     * The second lettered series starts here. a0 is its own field, unrelated to a.
     */
    public static int a0 = 2131363226;
    public static int b0 = 2131363230;
    public static int c0 = 2131363231;
    public static int d0 = 2131363232;
    public static int e0 = 2131363233;
    public static int f0 = 2131363240;
    public static int g0 = 2131363241;
    public static int h0 = 2131363242;
    public static int i0 = 2131363244;
    public static int j0 = 2131363249;
    public static int k0 = 2131363254;
    public static int l0 = 2131363259;
    public static int m0 = 2131363260;
    public static int n0 = 2131363288;
    public static int o0 = 2131363292;
    public static int p0 = 2131363294;
    public static int q0 = 2131363296;
    public static int r0 = 2131363303;
    public static int s0 = 2131363308;
    public static int t0 = 2131363309;
    public static int u0 = 2131363312;
    public static int v0 = 2131363315;
    public static int w0 = 2131363374;
    public static int x0 = 2131363381;
    public static int y0 = 2131363383;
    public static int z0 = 2131363403;
    public static int A0 = 2131363405;
    public static int B0 = 2131363406;
    public static int C0 = 2131363409;
    public static int D0 = 2131363413;
    public static int E0 = 2131363417;
    public static int F0 = 2131363428;
    public static int G0 = 2131363430;
    public static int H0 = 2131363446;
    public static int I0 = 2131363450;
    public static int J0 = 2131363474;
    public static int K0 = 2131363479;
    public static int L0 = 2131363991;
    public static int M0 = 2131364024;
    public static int N0 = 2131364025;
    public static int O0 = 2131364026;
    public static int P0 = 2131364091;
    public static int Q0 = 2131364094;
    public static int R0 = 2131364107;
    public static int S0 = 2131364193;
    public static int T0 = 2131364412;
    public static int U0 = 2131364413;
    public static int V0 = 2131364416;
    public static int W0 = 2131364437;
    public static int X0 = 2131364464;
    public static int Y0 = 2131364466;
    public static int Z0 = 2131364472;
    /**
     * The third series starts one above Z0: 2131364472 + 1 = 2131364473.
     */
    public static int a1 = 2131364473;
    public static int b1 = 2131364474;
    public static int c1 = 2131364475;
    public static int d1 = 2131364478;
    public static int e1 = 2131364479;
    public static int f1 = 2131364480;
    public static int g1 = 2131364481;
    public static int h1 = 2131364482;
    public static int i1 = 2131364483;
    public static int j1 = 2131364484;
    public static int k1 = 2131364492;
    public static int l1 = 2131364522;
    public static int m1 = 2131364526;
    public static int n1 = 2131364531;
    public static int o1 = 2131364534;
    public static int p1 = 2131364535;
    public static int q1 = 2131364536;
    public static int r1 = 2131364537;
    public static int s1 = 2131364538;
    public static int t1 = 2131364541;
    public static int u1 = 2131364547;
    public static int v1 = 2131364552;
    public static int w1 = 2131364553;
    public static int x1 = 2131364554;
    public static int y1 = 2131364555;
    public static int z1 = 2131364559;
    public static int A1 = 2131364564;
    public static int B1 = 2131364576;
    public static int C1 = 2131364631;
    public static int D1 = 2131364633;
    public static int E1 = 2131364653;
}
