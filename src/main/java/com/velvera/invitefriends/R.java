package com.velvera.invitefriends;

/** The referral library's resource ids, one nested class per resource type. */
public final class R {
    /**
     * Each field holds a resource id. The fields are static but not final, so they are not
     * compile-time constants. They cannot be switch case labels, and every reader gets whatever value
     * the field holds at run time.
     */
    public static final class attr {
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

    /**
     * Like the other tables, a is not final, so it cannot be a switch label.
     */
    public static final class color {
        public static int a = 2131099848;
    }

    /**
     * Not final, so assigning a, b or c changes every later reader.
     */
    public static final class dimen {
        public static int a = 2131167195;
        public static int b = 2131167201;
        public static int c = 2131167202;
    }

    /**
     * The values jump from t (2131231221) to u (2131231840), so the fields are not one contiguous run.
     * Look each one up by name, not by offset from a neighbour.
     */
    public static final class drawable {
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

    /**
     * This class has no fields, so any reference to a member of it fails to compile.
     */
    public static final class font {
    }

    /**
     * Fields run in ascending value order from a (2131361944) to E1 (2131364653) with gaps, so an id
     * cannot be derived by adding one to a neighbour. After z the names run A to Z, then a0 to Z0,
     * then a1 to E1. a0 and a are different fields with different values. None is final, so none can
     * be a switch case label, and an assignment here changes the id every later reader sees.
     */
    public static final class id {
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

    /**
     * Values are consecutive from 2131559043 with one gap: r is 2131559060 and s is 2131559062. For a
     * to r the value is 2131559043 plus the letter's position, e.g. r = 2131559043 + 17. That rule
     * breaks from s on.
     */
    public static final class layout {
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

    /**
     * Values ascend from a (2132017578) to s (2132018920) with uneven gaps. Only r and s are adjacent,
     * so no field can be computed from another.
     */
    public static final class string {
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

    /**
     * Here a holds the larger value, so field order is not value order.
     */
    public static final class style {
        public static int a = 2132083409;
        public static int b = 2132083403;
    }

    public static final class styleable {
        /**
         * a holds 147 consecutive values, 2130969962 to 2130970108, so an entry's index is its value
         * minus 2130969962. R.attr.a, 2130969971, sits at index 9.
         */
        public static int[] a = {2130969962, 2130969963, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968,
                2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977,
                2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986,
                2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995,
                2130969996, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002, 2130970003, 2130970004,
                2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013,
                2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022,
                2130970023, 2130970024, 2130970025, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031,
                2130970032, 2130970033, 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040,
                2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970047, 2130970048, 2130970049,
                2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057, 2130970058,
                2130970059, 2130970060, 2130970061, 2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067,
                2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076,
                2130970077, 2130970078, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085,
                2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094,
                2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103,
                2130970104, 2130970105, 2130970106, 2130970107, 2130970108};

        /**
         * c to g are the numbers 5 to 9. Each is in range for both arrays, and 9 is the last index of
         * b, which has ten entries.
         */
        public static int c = 5;
        public static int d = 6;
        public static int e = 7;
        public static int f = 8;
        public static int g = 9;

        /**
         * b is two runs of five: 2130969320 to 2130969324, then 2130970177 to 2130970181. So index 5
         * holds 2130970177.
         */
        public static int[] b = {2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130970177, 2130970178,
                2130970179, 2130970180, 2130970181};
    }
}
