package app.resources;

/**
 * None of these fields is final. Every reader therefore fetches the value at run time rather than
 * having it inlined. A reassignment anywhere is seen by every later reader. The values rise
 * strictly in declaration order, and no two are equal. Several runs are consecutive, such as x
 * through e0, each one greater than the last. Gaps elsewhere mean that neighbouring names do not
 * imply neighbouring values. Compute nothing from a field's position or from arithmetic on another
 * field.
 */
public final class StringIds {
    public static int a = 2131952132;
    public static int b = 2131952391;
    public static int c = 2131953200;
    public static int d = 2131953208;
    public static int e = 2131953237;
    public static int f = 2131953240;
    public static int g = 2131953242;
    public static int h = 2131953249;
    public static int i = 2131953261;
    public static int j = 2131953262;
    public static int k = 2131953263;
    public static int l = 2131953264;
    public static int m = 2131953269;
    public static int n = 2131953277;
    public static int o = 2131953280;
    public static int p = 2131953292;
    public static int q = 2131953293;
    public static int r = 2131953294;
    public static int s = 2131953370;
    public static int t = 2131953381;
    public static int u = 2131953382;
    public static int v = 2131953383;
    public static int w = 2131953384;
    public static int x = 2131953386;
    public static int y = 2131953387;
    public static int z = 2131953388;
    public static int A = 2131953389;
    public static int B = 2131953390;
    public static int C = 2131953391;
    public static int D = 2131953392;
    public static int E = 2131953394;
    public static int F = 2131953395;
    public static int G = 2131953396;
    public static int H = 2131953397;
    public static int I = 2131953398;
    public static int J = 2131953399;
    public static int K = 2131953400;
    public static int L = 2131953401;
    public static int M = 2131953402;
    public static int N = 2131953403;
    public static int O = 2131953404;
    public static int P = 2131953405;
    public static int Q = 2131953406;
    public static int R = 2131953407;
    public static int S = 2131953408;
    public static int T = 2131953410;
    public static int U = 2131953411;
    public static int V = 2131953412;
    public static int W = 2131953413;
    public static int X = 2131953414;
    public static int Y = 2131953415;
    public static int Z = 2131953416;
    public static int a0 = 2131953417;
    public static int b0 = 2131953418;
    public static int c0 = 2131953419;
    public static int d0 = 2131953420;
    public static int e0 = 2131953421;
    public static int f0 = 2131953429;
    public static int g0 = 2131953437;
    public static int h0 = 2131953438;
    public static int i0 = 2131953440;
    public static int j0 = 2131953441;
    public static int k0 = 2131953442;
    public static int l0 = 2131953443;
    public static int m0 = 2131953444;
    public static int n0 = 2131953445;
    public static int o0 = 2131953446;
    public static int p0 = 2131953447;
    public static int q0 = 2131953448;
    public static int r0 = 2131953455;
    public static int s0 = 2131953459;
    public static int t0 = 2131953460;
    public static int u0 = 2131953461;
    public static int v0 = 2131953462;
    public static int w0 = 2131953463;
    public static int x0 = 2131953464;
    public static int y0 = 2131953465;
    public static int z0 = 2131953466;
    public static int A0 = 2131953467;
    public static int B0 = 2131953468;
    public static int C0 = 2131953469;
    public static int D0 = 2131953470;
    public static int E0 = 2131953475;
    public static int F0 = 2131953503;
    public static int G0 = 2131953597;
    public static int H0 = 2131953598;
    public static int I0 = 2131953602;
    public static int J0 = 2131953684;
    public static int K0 = 2131953785;
    public static int L0 = 2131953813;
    public static int M0 = 2131953820;
    public static int N0 = 2131953837;
    public static int O0 = 2131953838;
    public static int P0 = 2131953839;
    public static int Q0 = 2131953843;
    public static int R0 = 2131953844;
    public static int S0 = 2131953993;
    public static int T0 = 2131955077;
    public static int activateCardTitle = au.com.valrevan.R.string.activateCardTitle;
    public static int bbPayeeTitle = au.com.valrevan.R.string.bbPayeeTitle;
    public static int cardCredentialsTitle = au.com.valrevan.R.string.cardCredentialsTitle;
    public static int deactivateDevicesTitle = au.com.valrevan.R.string.deactivateDevicesTitle;
    public static int nppAccountTitle = au.com.valrevan.R.string.nppAccountTitle;
    public static int accCopied = au.com.valrevan.R.string.accCopied;
    public static int nicknameSuccess = au.com.valrevan.R.string.nicknameSuccess;
    public static int nicknameError = au.com.valrevan.R.string.nicknameError;
}
