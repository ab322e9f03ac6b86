package app.resources;

/**
 * None of these fields is final. Every reader therefore fetches the value at run time rather than
 * getting a compile-time copy. A write to any field from anywhere changes it for all later
 * readers. The values rise in declaration order and no two are equal, so each field maps to
 * exactly one number. Keep that one-to-one mapping if fields are added or changed. The names are
 * positional, so the names alone give no meaning to rely on.
 */
public final class ViewIds {
    /**
     * Field names run a to z, then A to Z, then the same letters with a 0 suffix, then a 1 suffix.
     * Add new entries at the end of that sequence.
     */
    public static int a = 2131361851;
    public static int b = 2131361889;
    public static int c = 2131361908;
    public static int d = 2131361934;
    public static int e = 2131361966;
    public static int f = 2131361980;
    public static int g = 2131362007;
    public static int h = 2131362027;
    public static int i = 2131362036;
    public static int j = 2131362063;
    public static int k = 2131362064;
    public static int l = 2131362065;
    public static int m = 2131362066;
    public static int n = 2131362067;
    public static int o = 2131362068;
    public static int p = 2131362069;
    public static int q = 2131362070;
    public static int r = 2131362094;
    public static int s = 2131362095;
    public static int t = 2131362096;
    public static int u = 2131362163;
    public static int v = 2131362181;
    public static int w = 2131362182;
    public static int x = 2131362183;
    public static int y = 2131362184;
    public static int z = 2131362185;
    public static int A = 2131362199;
    public static int B = 2131362210;
    public static int C = 2131362299;
    public static int D = 2131362319;
    public static int E = 2131362415;
    public static int F = 2131362477;
    public static int G = 2131362519;
    public static int H = 2131362576;
    public static int I = 2131362584;
    public static int J = 2131362593;
    public static int K = 2131362609;
    public static int L = 2131362620;
    public static int M = 2131362621;
    public static int N = 2131362622;
    public static int O = 2131362648;
    public static int P = 2131362649;
    public static int Q = 2131362653;
    public static int R = 2131362654;
    public static int S = 2131362663;
    public static int T = 2131362719;
    public static int U = 2131362796;
    public static int V = 2131362797;
    public static int W = 2131362806;
    public static int X = 2131362845;
    public static int Y = 2131362852;
    public static int Z = 2131362866;
    public static int a0 = 2131362878;
    public static int b0 = 2131362906;
    public static int c0 = 2131362913;
    public static int d0 = 2131362925;
    public static int e0 = 2131363004;
    public static int f0 = 2131363005;
    public static int g0 = 2131363006;
    public static int h0 = 2131363007;
    public static int i0 = 2131363008;
    public static int j0 = 2131363009;
    public static int k0 = 2131363010;
    public static int l0 = 2131363011;
    public static int m0 = 2131363012;
    public static int n0 = 2131363013;
    public static int o0 = 2131363049;
    public static int p0 = 2131363108;
    public static int q0 = 2131363126;
    public static int r0 = 2131363127;
    public static int s0 = 2131363128;
    public static int t0 = 2131363129;
    public static int u0 = 2131363130;
    public static int v0 = 2131363158;
    public static int w0 = 2131363230;
    public static int x0 = 2131363269;
    public static int y0 = 2131363282;
    public static int z0 = 2131363321;
    public static int A0 = 2131363385;
    public static int B0 = 2131363398;
    public static int C0 = 2131363411;
    public static int D0 = 2131363417;
    public static int E0 = 2131363508;
    public static int F0 = 2131363511;
    public static int G0 = 2131363542;
    public static int H0 = 2131363575;
    public static int I0 = 2131363593;
    public static int J0 = 2131363627;
    public static int K0 = 2131363654;
    public static int L0 = 2131363669;
    public static int M0 = 2131363671;
    public static int N0 = 2131363700;
    public static int O0 = 2131363716;
    public static int P0 = 2131363758;
    public static int Q0 = 2131363797;
    public static int R0 = 2131363834;
    public static int S0 = 2131363837;
    public static int T0 = 2131363838;
    public static int U0 = 2131363844;
    public static int V0 = 2131363878;
    public static int W0 = 2131363895;
    public static int X0 = 2131363915;
    public static int Y0 = 2131363925;
    public static int Z0 = 2131363927;
    public static int a1 = 2131363947;
    public static int b1 = 2131363948;
    public static int c1 = 2131363949;
    public static int d1 = 2131363954;
    public static int e1 = 2131363960;
    public static int f1 = 2131363982;
    public static int g1 = 2131364040;
    public static int edt_text = au.com.valrevan.R.id.edt_text;
    public static int txt_question = au.com.valrevan.R.id.txt_question;
    public static int descriptionText = au.com.valrevan.R.id.descriptionText;
    public static int icon = au.com.valrevan.R.id.icon;
    public static int label = au.com.valrevan.R.id.label;

    public static int checkBox = au.com.valrevan.R.id.checkBox;

    public static int emojiText = au.com.valrevan.R.id.emojiText;
    public static int switch_method_recycler_view = au.com.valrevan.R.id.switch_method_recycler_view;
    public static int prompt_primary_button = au.com.valrevan.R.id.prompt_primary_button;
    public static int prompt_dismiss_button = au.com.valrevan.R.id.prompt_dismiss_button;
    public static int prompt_message_text = au.com.valrevan.R.id.prompt_message_text;
    public static int prompt_container = au.com.valrevan.R.id.prompt_container;
    public static int txtTime = au.com.valrevan.R.id.txtTime;
    public static int imgLottie = au.com.valrevan.R.id.imgLottie;
    public static int goto_auth_open_button = au.com.valrevan.R.id.goto_auth_open_button;
    public static int goto_auth_cancel_button = au.com.valrevan.R.id.goto_auth_cancel_button;
}
