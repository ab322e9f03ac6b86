/*
 * Holds named int identifiers as public static fields and has no methods, so its whole job is to
 * supply numbers to other code. The ENTRY_ and entry_ fields hold int literals written directly
 * here; all the others copy Android resource ids, most from R.string and two from R.drawable, when
 * ValueTable is first initialised, running the initialisers top to bottom. No field is final, so
 * none is a compile-time constant: readers fetch the current value at run time instead of having
 * it inlined, and any code may overwrite a field for every later reader.
 */
package app.resourceids3;

// Table of identifier constants.
public final class ValueTable {
	/**
	 * The upper-case ENTRY_ fields are grouped by letter, each letter with a bare field and
	 * numbered companions: groups A to E run from suffix 0 to 8, groups F to Z from 0 to 7. Within
	 * group A the values rise from -1911947202 for ENTRY_A to -1911946567 for ENTRY_A8, and they
	 * depend on no resource, so editing resource files leaves them unchanged.
	 */
	public static int ENTRY_A = -1911947202;
	public static int ENTRY_A0 = -1911947137;
	public static int ENTRY_A1 = -1911947081;
	public static int ENTRY_A2 = -1911947012;
	public static int ENTRY_A3 = -1911946892;
	public static int ENTRY_A4 = -1911946818;
	public static int ENTRY_A5 = -1911946758;
	public static int ENTRY_A6 = -1911946695;
	public static int ENTRY_A7 = -1911946638;
	public static int ENTRY_A8 = -1911946567;
	/**
	 * Because ENTRY_B and its neighbours are not final, they are not constant expressions, so Java
	 * rejects them as case labels in a switch and as annotation element values; code that branches
	 * on them has to compare with == in if statements instead.
	 */
	public static int ENTRY_B = -1911947201;
	public static int ENTRY_B0 = -1911947136;
	public static int ENTRY_B1 = -1911947079;
	public static int ENTRY_B2 = -1911947011;
	public static int ENTRY_B3 = -1911946891;
	public static int ENTRY_B4 = -1911946817;
	public static int ENTRY_B5 = -1911946757;
	public static int ENTRY_B6 = -1911946694;
	public static int ENTRY_B7 = -1911946637;
	public static int ENTRY_B8 = -1911946566;
	/**
	 * Any class can assign, say, ENTRY_C = 0; every read made after that sees 0 rather than
	 * -1911947200, and no code here restores the literal.
	 */
	public static int ENTRY_C = -1911947200;
	public static int ENTRY_C0 = -1911947135;
	public static int ENTRY_C1 = -1911947078;
	public static int ENTRY_C2 = -1911947009;
	public static int ENTRY_C3 = -1911946890;
	public static int ENTRY_C4 = -1911946813;
	public static int ENTRY_C5 = -1911946756;
	public static int ENTRY_C6 = -1911946693;
	public static int ENTRY_C7 = -1911946636;
	public static int ENTRY_C8 = -1911946561;
	/**
	 * Arithmetic on these values can wrap: ENTRY_D is -1911947199 and Integer.MIN_VALUE is
	 * -2147483648, so subtracting more than 235,536,449 from ENTRY_D overflows silently into a
	 * large positive int.
	 */
	public static int ENTRY_D = -1911947199;
	public static int ENTRY_D0 = -1911947134;
	public static int ENTRY_D1 = -1911947077;
	public static int ENTRY_D2 = -1911947008;
	public static int ENTRY_D3 = -1911946886;
	public static int ENTRY_D4 = -1911946812;
	public static int ENTRY_D5 = -1911946755;
	public static int ENTRY_D6 = -1911946692;
	public static int ENTRY_D7 = -1911946635;
	public static int ENTRY_D8 = -1911946559;
	public static int ENTRY_E = -1911947197;
	public static int ENTRY_E0 = -1911947133;
	public static int ENTRY_E1 = -1911947076;
	public static int ENTRY_E2 = -1911947005;
	public static int ENTRY_E3 = -1911946885;
	public static int ENTRY_E4 = -1911946811;
	public static int ENTRY_E5 = -1911946754;
	public static int ENTRY_E6 = -1911946691;
	public static int ENTRY_E7 = -1911946629;
	/**
	 * ENTRY_E8, at -1911946558, is the largest of the upper-case values; the seventh entries of
	 * groups F to Z run from -1911946628 for ENTRY_F7 up to -1911946608 for ENTRY_Z7.
	 */
	public static int ENTRY_E8 = -1911946558;
	/**
	 * Looking fields up by name with reflection, as in ValueTable.class.getField("ENTRY_F8"),
	 * throws NoSuchFieldException, because from F onwards no group declares a suffix 8;
	 * name-building code has to stop at 7 for these letters.
	 */
	public static int ENTRY_F = -1911947196;
	public static int ENTRY_F0 = -1911947132;
	public static int ENTRY_F1 = -1911947075;
	public static int ENTRY_F2 = -1911946996;
	public static int ENTRY_F3 = -1911946884;
	public static int ENTRY_F4 = -1911946810;
	public static int ENTRY_F5 = -1911946753;
	public static int ENTRY_F6 = -1911946690;
	public static int ENTRY_F7 = -1911946628;
	public static int ENTRY_G = -1911947195;
	public static int ENTRY_G0 = -1911947131;
	public static int ENTRY_G1 = -1911947074;
	public static int ENTRY_G2 = -1911946995;
	public static int ENTRY_G3 = -1911946882;
	public static int ENTRY_G4 = -1911946809;
	public static int ENTRY_G5 = -1911946752;
	public static int ENTRY_G6 = -1911946689;
	public static int ENTRY_G7 = -1911946627;
	public static int ENTRY_H = -1911947194;
	public static int ENTRY_H0 = -1911947130;
	public static int ENTRY_H1 = -1911947073;
	public static int ENTRY_H2 = -1911946993;
	public static int ENTRY_H3 = -1911946881;
	public static int ENTRY_H4 = -1911946808;
	public static int ENTRY_H5 = -1911946751;
	public static int ENTRY_H6 = -1911946688;
	public static int ENTRY_H7 = -1911946626;
	public static int ENTRY_I = -1911947193;
	public static int ENTRY_I0 = -1911947129;
	public static int ENTRY_I1 = -1911947072;
	public static int ENTRY_I2 = -1911946987;
	public static int ENTRY_I3 = -1911946880;
	public static int ENTRY_I4 = -1911946807;
	public static int ENTRY_I5 = -1911946750;
	public static int ENTRY_I6 = -1911946687;
	public static int ENTRY_I7 = -1911946625;
	public static int ENTRY_J = -1911947192;
	public static int ENTRY_J0 = -1911947128;
	public static int ENTRY_J1 = -1911947071;
	public static int ENTRY_J2 = -1911946981;
	public static int ENTRY_J3 = -1911946878;
	public static int ENTRY_J4 = -1911946806;
	public static int ENTRY_J5 = -1911946747;
	public static int ENTRY_J6 = -1911946686;
	public static int ENTRY_J7 = -1911946624;
	/**
	 * The bare-letter values are not evenly spaced: ENTRY_J is -1911947192 but ENTRY_K is
	 * -1911947189, and ENTRY_J2 to ENTRY_K2 jumps from -1911946981 to -1911946955, so one field
	 * cannot be computed from another by adding a letter distance.
	 */
	public static int ENTRY_K = -1911947189;
	public static int ENTRY_K0 = -1911947127;
	public static int ENTRY_K1 = -1911947070;
	public static int ENTRY_K2 = -1911946955;
	public static int ENTRY_K3 = -1911946876;
	public static int ENTRY_K4 = -1911946805;
	public static int ENTRY_K5 = -1911946746;
	public static int ENTRY_K6 = -1911946685;
	public static int ENTRY_K7 = -1911946623;
	public static int ENTRY_L = -1911947187;
	public static int ENTRY_L0 = -1911947126;
	public static int ENTRY_L1 = -1911947069;
	public static int ENTRY_L2 = -1911946954;
	public static int ENTRY_L3 = -1911946875;
	public static int ENTRY_L4 = -1911946804;
	public static int ENTRY_L5 = -1911946745;
	public static int ENTRY_L6 = -1911946684;
	public static int ENTRY_L7 = -1911946622;
	public static int ENTRY_M = -1911947186;
	public static int ENTRY_M0 = -1911947125;
	public static int ENTRY_M1 = -1911947068;
	public static int ENTRY_M2 = -1911946953;
	public static int ENTRY_M3 = -1911946874;
	public static int ENTRY_M4 = -1911946803;
	public static int ENTRY_M5 = -1911946742;
	public static int ENTRY_M6 = -1911946683;
	public static int ENTRY_M7 = -1911946621;
	public static int ENTRY_N = -1911947185;
	public static int ENTRY_N0 = -1911947124;
	public static int ENTRY_N1 = -1911947067;
	public static int ENTRY_N2 = -1911946952;
	public static int ENTRY_N3 = -1911946873;
	public static int ENTRY_N4 = -1911946802;
	public static int ENTRY_N5 = -1911946741;
	public static int ENTRY_N6 = -1911946682;
	public static int ENTRY_N7 = -1911946620;
	/**
	 * Class.getDeclaredFields returns these fields in no guaranteed order, so code scanning the
	 * class reflectively has to match on names rather than rely on the upper-case block coming
	 * first.
	 */
	public static int ENTRY_O = -1911947183;
	public static int ENTRY_O0 = -1911947123;
	public static int ENTRY_O1 = -1911947066;
	public static int ENTRY_O2 = -1911946948;
	public static int ENTRY_O3 = -1911946872;
	public static int ENTRY_O4 = -1911946801;
	public static int ENTRY_O5 = -1911946740;
	public static int ENTRY_O6 = -1911946681;
	public static int ENTRY_O7 = -1911946619;
	public static int ENTRY_P = -1911947182;
	public static int ENTRY_P0 = -1911947122;
	public static int ENTRY_P1 = -1911947065;
	public static int ENTRY_P2 = -1911946947;
	public static int ENTRY_P3 = -1911946871;
	public static int ENTRY_P4 = -1911946800;
	public static int ENTRY_P5 = -1911946737;
	public static int ENTRY_P6 = -1911946680;
	public static int ENTRY_P7 = -1911946618;
	public static int ENTRY_Q = -1911947181;
	public static int ENTRY_Q0 = -1911947121;
	public static int ENTRY_Q1 = -1911947062;
	public static int ENTRY_Q2 = -1911946946;
	public static int ENTRY_Q3 = -1911946870;
	public static int ENTRY_Q4 = -1911946799;
	public static int ENTRY_Q5 = -1911946736;
	public static int ENTRY_Q6 = -1911946679;
	public static int ENTRY_Q7 = -1911946617;
	public static int ENTRY_R = -1911947179;
	public static int ENTRY_R0 = -1911947120;
	public static int ENTRY_R1 = -1911947061;
	public static int ENTRY_R2 = -1911946945;
	public static int ENTRY_R3 = -1911946869;
	public static int ENTRY_R4 = -1911946798;
	public static int ENTRY_R5 = -1911946735;
	public static int ENTRY_R6 = -1911946678;
	public static int ENTRY_R7 = -1911946616;
	/**
	 * Every field from ENTRY_A down to entry_z8 is an int literal, and every field after that
	 * block reads a resource class; to a reflective scan both kinds look alike, plain public
	 * static int fields.
	 */
	public static int ENTRY_S = -1911947177;
	public static int ENTRY_S0 = -1911947119;
	public static int ENTRY_S1 = -1911947059;
	public static int ENTRY_S2 = -1911946940;
	public static int ENTRY_S3 = -1911946861;
	public static int ENTRY_S4 = -1911946797;
	public static int ENTRY_S5 = -1911946734;
	public static int ENTRY_S6 = -1911946677;
	public static int ENTRY_S7 = -1911946615;
	public static int ENTRY_T = -1911947176;
	public static int ENTRY_T0 = -1911947118;
	public static int ENTRY_T1 = -1911947058;
	public static int ENTRY_T2 = -1911946939;
	public static int ENTRY_T3 = -1911946860;
	public static int ENTRY_T4 = -1911946796;
	public static int ENTRY_T5 = -1911946733;
	public static int ENTRY_T6 = -1911946676;
	public static int ENTRY_T7 = -1911946614;
	public static int ENTRY_U = -1911947175;
	public static int ENTRY_U0 = -1911947117;
	public static int ENTRY_U1 = -1911947057;
	public static int ENTRY_U2 = -1911946938;
	public static int ENTRY_U3 = -1911946859;
	public static int ENTRY_U4 = -1911946795;
	public static int ENTRY_U5 = -1911946732;
	public static int ENTRY_U6 = -1911946675;
	public static int ENTRY_U7 = -1911946613;
	public static int ENTRY_V = -1911947174;
	public static int ENTRY_V0 = -1911947116;
	public static int ENTRY_V1 = -1911947052;
	public static int ENTRY_V2 = -1911946937;
	public static int ENTRY_V3 = -1911946858;
	public static int ENTRY_V4 = -1911946794;
	public static int ENTRY_V5 = -1911946731;
	public static int ENTRY_V6 = -1911946674;
	public static int ENTRY_V7 = -1911946612;
	public static int ENTRY_W = -1911947173;
	public static int ENTRY_W0 = -1911947115;
	public static int ENTRY_W1 = -1911947051;
	public static int ENTRY_W2 = -1911946936;
	public static int ENTRY_W3 = -1911946856;
	public static int ENTRY_W4 = -1911946793;
	public static int ENTRY_W5 = -1911946730;
	public static int ENTRY_W6 = -1911946673;
	public static int ENTRY_W7 = -1911946611;
	public static int ENTRY_X = -1911947172;
	public static int ENTRY_X0 = -1911947113;
	public static int ENTRY_X1 = -1911947050;
	public static int ENTRY_X2 = -1911946935;
	public static int ENTRY_X3 = -1911946855;
	public static int ENTRY_X4 = -1911946792;
	public static int ENTRY_X5 = -1911946729;
	public static int ENTRY_X6 = -1911946672;
	public static int ENTRY_X7 = -1911946610;
	public static int ENTRY_Y = -1911947171;
	public static int ENTRY_Y0 = -1911947112;
	public static int ENTRY_Y1 = -1911947049;
	public static int ENTRY_Y2 = -1911946934;
	public static int ENTRY_Y3 = -1911946854;
	public static int ENTRY_Y4 = -1911946791;
	public static int ENTRY_Y5 = -1911946728;
	public static int ENTRY_Y6 = -1911946671;
	public static int ENTRY_Y7 = -1911946609;
	/**
	 * Across the upper-case block the values lie between -1911947202 (ENTRY_A) and -1911946558
	 * (ENTRY_E8), a span of 644, so any two upper-case fields differ by at most 644.
	 */
	public static int ENTRY_Z = -1911947170;
	public static int ENTRY_Z0 = -1911947111;
	public static int ENTRY_Z1 = -1911947048;
	public static int ENTRY_Z2 = -1911946933;
	public static int ENTRY_Z3 = -1911946853;
	public static int ENTRY_Z4 = -1911946790;
	public static int ENTRY_Z5 = -1911946727;
	public static int ENTRY_Z6 = -1911946670;
	public static int ENTRY_Z7 = -1911946608;

	/**
	 * Java names are case-sensitive, so entry_a (-1911947255) and ENTRY_A (-1911947202) are
	 * different fields with different values; mistyping the case still compiles and quietly reads
	 * the other number. Every lower-case letter from a to z carries suffixes 0 through 8.
	 */
	public static int entry_a = -1911947255;
	public static int entry_a0 = -1911947169;
	public static int entry_a1 = -1911947110;
	public static int entry_a2 = -1911947047;
	public static int entry_a3 = -1911946932;
	public static int entry_a4 = -1911946852;
	public static int entry_a5 = -1911946789;
	public static int entry_a6 = -1911946726;
	public static int entry_a7 = -1911946669;
	public static int entry_a8 = -1911946607;
	public static int entry_b = -1911947254;
	public static int entry_b0 = -1911947168;
	public static int entry_b1 = -1911947109;
	public static int entry_b2 = -1911947046;
	public static int entry_b3 = -1911946931;
	public static int entry_b4 = -1911946851;
	public static int entry_b5 = -1911946788;
	public static int entry_b6 = -1911946725;
	public static int entry_b7 = -1911946668;
	public static int entry_b8 = -1911946606;
	public static int entry_c = -1911947253;
	public static int entry_c0 = -1911947167;
	public static int entry_c1 = -1911947108;
	public static int entry_c2 = -1911947043;
	public static int entry_c3 = -1911946930;
	public static int entry_c4 = -1911946850;
	public static int entry_c5 = -1911946787;
	public static int entry_c6 = -1911946724;
	public static int entry_c7 = -1911946667;
	public static int entry_c8 = -1911946605;
	public static int entry_d = -1911947252;
	public static int entry_d0 = -1911947166;
	public static int entry_d1 = -1911947107;
	public static int entry_d2 = -1911947042;
	public static int entry_d3 = -1911946920;
	public static int entry_d4 = -1911946849;
	public static int entry_d5 = -1911946786;
	public static int entry_d6 = -1911946723;
	public static int entry_d7 = -1911946666;
	public static int entry_d8 = -1911946603;
	/**
	 * The lower-case values run from -1911947255 for entry_a up to -1911946568 for entry_z8, a
	 * span of 687, overlapping the upper-case range rather than sitting beside it.
	 */
	public static int entry_e = -1911947247;
	public static int entry_e0 = -1911947165;
	public static int entry_e1 = -1911947106;
	public static int entry_e2 = -1911947041;
	public static int entry_e3 = -1911946918;
	public static int entry_e4 = -1911946842;
	public static int entry_e5 = -1911946785;
	public static int entry_e6 = -1911946722;
	public static int entry_e7 = -1911946665;
	public static int entry_e8 = -1911946602;
	public static int entry_f = -1911947246;
	public static int entry_f0 = -1911947164;
	public static int entry_f1 = -1911947105;
	public static int entry_f2 = -1911947040;
	public static int entry_f3 = -1911946917;
	public static int entry_f4 = -1911946841;
	public static int entry_f5 = -1911946784;
	public static int entry_f6 = -1911946721;
	public static int entry_f7 = -1911946664;
	public static int entry_f8 = -1911946601;
	public static int entry_g = -1911947245;
	public static int entry_g0 = -1911947163;
	public static int entry_g1 = -1911947104;
	public static int entry_g2 = -1911947039;
	public static int entry_g3 = -1911946916;
	public static int entry_g4 = -1911946840;
	public static int entry_g5 = -1911946783;
	public static int entry_g6 = -1911946720;
	public static int entry_g7 = -1911946663;
	public static int entry_g8 = -1911946600;
	public static int entry_h = -1911947244;
	public static int entry_h0 = -1911947157;
	public static int entry_h1 = -1911947103;
	public static int entry_h2 = -1911947038;
	public static int entry_h3 = -1911946915;
	public static int entry_h4 = -1911946839;
	public static int entry_h5 = -1911946782;
	public static int entry_h6 = -1911946719;
	public static int entry_h7 = -1911946662;
	public static int entry_h8 = -1911946599;
	/**
	 * The fields are primitive ints, so == compares their numbers directly with no boxing; two
	 * differently named fields holding the same number would compare equal.
	 */
	public static int entry_i = -1911947243;
	public static int entry_i0 = -1911947156;
	public static int entry_i1 = -1911947102;
	public static int entry_i2 = -1911947037;
	public static int entry_i3 = -1911946914;
	public static int entry_i4 = -1911946838;
	public static int entry_i5 = -1911946781;
	public static int entry_i6 = -1911946717;
	public static int entry_i7 = -1911946661;
	public static int entry_i8 = -1911946597;
	public static int entry_j = -1911947242;
	public static int entry_j0 = -1911947155;
	public static int entry_j1 = -1911947101;
	public static int entry_j2 = -1911947036;
	public static int entry_j3 = -1911946913;
	public static int entry_j4 = -1911946837;
	public static int entry_j5 = -1911946780;
	public static int entry_j6 = -1911946716;
	public static int entry_j7 = -1911946658;
	public static int entry_j8 = -1911946586;
	public static int entry_k = -1911947241;
	public static int entry_k0 = -1911947154;
	public static int entry_k1 = -1911947100;
	public static int entry_k2 = -1911947035;
	public static int entry_k3 = -1911946912;
	public static int entry_k4 = -1911946836;
	public static int entry_k5 = -1911946779;
	public static int entry_k6 = -1911946715;
	public static int entry_k7 = -1911946654;
	public static int entry_k8 = -1911946585;
	public static int entry_l = -1911947240;
	public static int entry_l0 = -1911947153;
	public static int entry_l1 = -1911947099;
	public static int entry_l2 = -1911947034;
	public static int entry_l3 = -1911946911;
	public static int entry_l4 = -1911946835;
	public static int entry_l5 = -1911946773;
	public static int entry_l6 = -1911946714;
	public static int entry_l7 = -1911946653;
	public static int entry_l8 = -1911946584;
	public static int entry_m = -1911947239;
	public static int entry_m0 = -1911947152;
	public static int entry_m1 = -1911947098;
	public static int entry_m2 = -1911947033;
	public static int entry_m3 = -1911946907;
	public static int entry_m4 = -1911946834;
	public static int entry_m5 = -1911946772;
	public static int entry_m6 = -1911946713;
	public static int entry_m7 = -1911946652;
	public static int entry_m8 = -1911946583;
	/**
	 * Spacing here is uneven too: entry_l is -1911947240 and entry_m -1911947239, one apart, while
	 * entry_n jumps to -1911947221, eighteen further.
	 */
	public static int entry_n = -1911947221;
	public static int entry_n0 = -1911947151;
	public static int entry_n1 = -1911947097;
	public static int entry_n2 = -1911947031;
	public static int entry_n3 = -1911946906;
	public static int entry_n4 = -1911946833;
	public static int entry_n5 = -1911946771;
	public static int entry_n6 = -1911946711;
	public static int entry_n7 = -1911946651;
	public static int entry_n8 = -1911946581;
	public static int entry_o = -1911947220;
	public static int entry_o0 = -1911947149;
	public static int entry_o1 = -1911947096;
	public static int entry_o2 = -1911947030;
	public static int entry_o3 = -1911946905;
	public static int entry_o4 = -1911946831;
	public static int entry_o5 = -1911946770;
	public static int entry_o6 = -1911946710;
	public static int entry_o7 = -1911946650;
	public static int entry_o8 = -1911946580;
	public static int entry_p = -1911947218;
	public static int entry_p0 = -1911947148;
	public static int entry_p1 = -1911947095;
	public static int entry_p2 = -1911947027;
	public static int entry_p3 = -1911946904;
	public static int entry_p4 = -1911946830;
	public static int entry_p5 = -1911946769;
	public static int entry_p6 = -1911946709;
	public static int entry_p7 = -1911946649;
	public static int entry_p8 = -1911946579;
	public static int entry_q = -1911947217;
	public static int entry_q0 = -1911947147;
	public static int entry_q1 = -1911947094;
	public static int entry_q2 = -1911947026;
	public static int entry_q3 = -1911946903;
	public static int entry_q4 = -1911946829;
	public static int entry_q5 = -1911946768;
	public static int entry_q6 = -1911946708;
	public static int entry_q7 = -1911946648;
	public static int entry_q8 = -1911946578;
	public static int entry_r = -1911947215;
	public static int entry_r0 = -1911947146;
	public static int entry_r1 = -1911947093;
	public static int entry_r2 = -1911947025;
	public static int entry_r3 = -1911946902;
	public static int entry_r4 = -1911946828;
	public static int entry_r5 = -1911946767;
	public static int entry_r6 = -1911946707;
	public static int entry_r7 = -1911946647;
	public static int entry_r8 = -1911946577;
	/**
	 * These static fields are neither final nor volatile, so if one thread reassigns entry_s or
	 * any other field, other threads are only guaranteed to see the new value after some
	 * synchronisation, such as a shared lock, between the write and the read.
	 */
	public static int entry_s = -1911947213;
	public static int entry_s0 = -1911947145;
	public static int entry_s1 = -1911947092;
	public static int entry_s2 = -1911947023;
	public static int entry_s3 = -1911946901;
	public static int entry_s4 = -1911946827;
	public static int entry_s5 = -1911946766;
	public static int entry_s6 = -1911946706;
	public static int entry_s7 = -1911946646;
	public static int entry_s8 = -1911946576;
	public static int entry_t = -1911947212;
	public static int entry_t0 = -1911947144;
	public static int entry_t1 = -1911947091;
	public static int entry_t2 = -1911947022;
	public static int entry_t3 = -1911946899;
	public static int entry_t4 = -1911946826;
	public static int entry_t5 = -1911946765;
	public static int entry_t6 = -1911946705;
	public static int entry_t7 = -1911946645;
	public static int entry_t8 = -1911946575;
	public static int entry_u = -1911947209;
	public static int entry_u0 = -1911947143;
	public static int entry_u1 = -1911947090;
	public static int entry_u2 = -1911947020;
	public static int entry_u3 = -1911946898;
	public static int entry_u4 = -1911946825;
	public static int entry_u5 = -1911946764;
	public static int entry_u6 = -1911946704;
	public static int entry_u7 = -1911946644;
	public static int entry_u8 = -1911946574;
	public static int entry_v = -1911947208;
	public static int entry_v0 = -1911947142;
	public static int entry_v1 = -1911947086;
	public static int entry_v2 = -1911947019;
	public static int entry_v3 = -1911946897;
	public static int entry_v4 = -1911946824;
	public static int entry_v5 = -1911946763;
	public static int entry_v6 = -1911946703;
	public static int entry_v7 = -1911946643;
	public static int entry_v8 = -1911946573;
	public static int entry_w = -1911947207;
	public static int entry_w0 = -1911947141;
	public static int entry_w1 = -1911947085;
	public static int entry_w2 = -1911947018;
	public static int entry_w3 = -1911946896;
	public static int entry_w4 = -1911946823;
	public static int entry_w5 = -1911946762;
	public static int entry_w6 = -1911946702;
	public static int entry_w7 = -1911946642;
	public static int entry_w8 = -1911946571;
	public static int entry_x = -1911947205;
	public static int entry_x0 = -1911947140;
	public static int entry_x1 = -1911947084;
	public static int entry_x2 = -1911947017;
	public static int entry_x3 = -1911946895;
	public static int entry_x4 = -1911946822;
	public static int entry_x5 = -1911946761;
	public static int entry_x6 = -1911946700;
	public static int entry_x7 = -1911946641;
	public static int entry_x8 = -1911946570;
	public static int entry_y = -1911947204;
	public static int entry_y0 = -1911947139;
	public static int entry_y1 = -1911947083;
	public static int entry_y2 = -1911947014;
	public static int entry_y3 = -1911946894;
	public static int entry_y4 = -1911946820;
	public static int entry_y5 = -1911946760;
	public static int entry_y6 = -1911946699;
	public static int entry_y7 = -1911946640;
	public static int entry_y8 = -1911946569;
	/**
	 * The two blocks interleave: entry_z is -1911947203, one below ENTRY_A at -1911947202, and
	 * entry_z8 at -1911946568 sits one below ENTRY_A8 at -1911946567, so sorting all of them by
	 * value mixes the cases.
	 */
	public static int entry_z = -1911947203;
	public static int entry_z0 = -1911947138;
	public static int entry_z1 = -1911947082;
	public static int entry_z2 = -1911947013;
	public static int entry_z3 = -1911946893;
	public static int entry_z4 = -1911946819;
	public static int entry_z5 = -1911946759;
	public static int entry_z6 = -1911946698;
	public static int entry_z7 = -1911946639;
	public static int entry_z8 = -1911946568;

	/**
	 * From here on each field copies an id from the R class at initialisation. The copy is a plain
	 * int, so it keeps the number it read even if the R field later held another, and a resource
	 * name that R does not declare makes this class fail to compile, since the compiler resolves
	 * each reference.
	 */
	public static int invalidMobileNumber = au.com.valrevan.R.string.invalidMobileNumber;

	/**
	 * In this first run, up to tfnErrorInvalid, each field has exactly the name of the string
	 * resource it reads, so searching the resource files for the field name finds its text.
	 */
	public static int errorWithSecondaryTitle = au.com.valrevan.R.string.errorWithSecondaryTitle;

	public static int errorWithSecondaryMessage = au.com.valrevan.R.string.errorWithSecondaryMessage;

	public static int retryLabel = au.com.valrevan.R.string.retryLabel;

	public static int secondaryActionLabel = au.com.valrevan.R.string.secondaryActionLabel;

	public static int errorTitle = au.com.valrevan.R.string.errorTitle;

	public static int errorMessage = au.com.valrevan.R.string.errorMessage;

	public static int defaultNextButtonName = au.com.valrevan.R.string.defaultNextButtonName;

	/**
	 * productOfferHeaderBs001 and productOfferHeader read two separate resources, so changing the
	 * text behind one leaves the other as it was.
	 */
	public static int productOfferHeaderBs001 = au.com.valrevan.R.string.productOfferHeaderBs001;

	public static int productOfferHeader = au.com.valrevan.R.string.productOfferHeader;

	public static int noSelectionAlert = au.com.valrevan.R.string.noSelectionAlert;

	public static int entityApplicantAlert = au.com.valrevan.R.string.entityApplicantAlert;

	/**
	 * fullName and fullNameWithMiddleName are two separate ids; this table supplies both and
	 * decides nothing about which one a screen uses.
	 */
	public static int fullName = au.com.valrevan.R.string.fullName;

	public static int fullNameWithMiddleName = au.com.valrevan.R.string.fullNameWithMiddleName;

	/**
	 * An id carries nothing about format arguments: if the text behind a field such as
	 * ownershipPercentage contains placeholders, the caller must pass matching arguments, and a
	 * missing one fails only at run time when the string is formatted.
	 */
	public static int ownershipPercentage = au.com.valrevan.R.string.ownershipPercentage;

	/**
	 * Field names mix camelCase and snake_case freely; the Java name can be anything, but the name
	 * after R.string must match the resource exactly, underscores included.
	 */
	public static int state_empty_error = au.com.valrevan.R.string.state_empty_error;

	/** The TFN step's field hint, subtitle and validation messages. */
	public static int tfnHint = au.com.valrevan.R.string.tfnHint;

	public static int tfnSubtitle = au.com.valrevan.R.string.tfnSubtitle;

	/**
	 * tfnErrorNotNumeric, tfnErrorLength and tfnErrorInvalid are three distinct resources; nothing
	 * in this table ties a message to a particular check.
	 */
	public static int tfnErrorNotNumeric = au.com.valrevan.R.string.tfnErrorNotNumeric;

	public static int tfnErrorLength = au.com.valrevan.R.string.tfnErrorLength;

	public static int tfnErrorInvalid = au.com.valrevan.R.string.tfnErrorInvalid;

	/** The business eligibility check's error screens (app.address.BusinessErrorCode). */
	public static int directorNonBeneficialShareholderHeader = au.com.valrevan.R.string.business_error_director_non_beneficial_shareholder_header;
	/**
	 * From this group on most fields drop the prefix of the resource they read, here
	 * business_error_, so to trace a message from its resource file search for the name on the
	 * right of the assignment.
	 */
	public static int directorNonBeneficialShareholderBody = au.com.valrevan.R.string.business_error_director_non_beneficial_shareholder_body;
	public static int ineligibleEntityTypeHeader = au.com.valrevan.R.string.business_error_ineligible_entity_type_header;
	public static int ineligibleEntityTypeBody = au.com.valrevan.R.string.business_error_ineligible_entity_type_body;
	public static int bodyLinkText = au.com.valrevan.R.string.business_error_body_link_text;
	public static int infoText = au.com.valrevan.R.string.business_error_info_text;
	/**
	 * confirmButtonLabel and cancelButtonLabel read business_error_confirm and
	 * business_error_cancel; like bodyLinkText and infoText above, they carry no error-specific
	 * part, unlike the Header and Body pairs around them.
	 */
	public static int confirmButtonLabel = au.com.valrevan.R.string.business_error_confirm;
	public static int cancelButtonLabel = au.com.valrevan.R.string.business_error_cancel;
	public static int invalidBusinessStatusHeader = au.com.valrevan.R.string.business_error_invalid_business_status_header;
	public static int invalidBusinessStatusBody = au.com.valrevan.R.string.business_error_invalid_business_status_body;
	public static int trustFlagHeader = au.com.valrevan.R.string.business_error_trust_flag_header;
	public static int trustFlagBody = au.com.valrevan.R.string.business_error_trust_flag_body;
	public static int invalidSoleDirectorBusinessHeader = au.com.valrevan.R.string.business_error_invalid_sole_director_business_header;
	public static int invalidSoleDirectorBusinessBody = au.com.valrevan.R.string.business_error_invalid_sole_director_business_body;
	public static int noDirectorMoreThan25ShareholderHeader = au.com.valrevan.R.string.business_error_no_director_shareholder_header;
	public static int noDirectorMoreThan25ShareholderBody = au.com.valrevan.R.string.business_error_no_director_shareholder_body;
	public static int nonDirectorShareholderHeader = au.com.valrevan.R.string.business_error_non_director_shareholder_header;
	public static int nonDirectorShareholderBody = au.com.valrevan.R.string.business_error_non_director_shareholder_body;
	public static int soleTraderInvalidApplicantNameHeader = au.com.valrevan.R.string.business_error_sole_trader_name_header;
	public static int soleTraderInvalidApplicantNameBody = au.com.valrevan.R.string.business_error_sole_trader_name_body;
	public static int mismatchApplicantNameHeader = au.com.valrevan.R.string.business_error_mismatch_applicant_name_header;
	public static int mismatchApplicantNameBody = au.com.valrevan.R.string.business_error_mismatch_applicant_name_body;
	public static int unaccountedSharesHeader = au.com.valrevan.R.string.business_error_unaccounted_shares_header;
	public static int unaccountedSharesBody = au.com.valrevan.R.string.business_error_unaccounted_shares_body;

	/** The overseas tax step's TIN validation messages. */
	public static int tinErrorUsFormat = au.com.valrevan.R.string.tinErrorUsFormat;

	/**
	 * tinErrorTooLong and tinErrorUsFormat read resources of the same names, while tinTooLongError
	 * and tinUsFormatError further down read td_tin_too_long_error and td_tin_us_format_error, so
	 * the four near-identical names point at four different strings.
	 */
	public static int tinErrorTooLong = au.com.valrevan.R.string.tinErrorTooLong;

	/**
	 * tinErrorInvalid differs from tfnErrorInvalid above by one letter and reads a different
	 * resource; swapping them compiles without complaint and shows the other message.
	 */
	public static int tinErrorInvalid = au.com.valrevan.R.string.tinErrorInvalid;

	/** The mobile verification step's messages; softLockWarningMessage takes the support phone number. */
	public static int otpSentMessage = au.com.valrevan.R.string.otpSentMessage;

	public static int otpResentMessage = au.com.valrevan.R.string.otpResentMessage;

	public static int softLockWarningMessage = au.com.valrevan.R.string.softLockWarningMessage;

	/**
	 * expiredOtpError and invalidOtpError are separate resources, as are otpSentMessage and
	 * otpResentMessage above, so each can be worded independently.
	 */
	public static int expiredOtpError = au.com.valrevan.R.string.expiredOtpError;

	public static int invalidOtpError = au.com.valrevan.R.string.invalidOtpError;

	/** The exemption reason picker of the overseas tax step: its title and its two buttons. */
	public static int exemptionReasonTitle = au.com.valrevan.R.string.exemptionReasonTitle;

	public static int exemptionReasonConfirm = au.com.valrevan.R.string.exemptionReasonConfirm;

	public static int exemptionReasonDeselect = au.com.valrevan.R.string.exemptionReasonDeselect;
	/**
	 * subHeaderDescription reads a resource of the same name; by name it belongs neither to the
	 * exemption picker above nor to the savings group below.
	 */
	public static int subHeaderDescription = au.com.valrevan.R.string.subHeaderDescription;
	/** The savings account application's step titles, tiles, buttons and disclaimers. */
	public static int productOfferPrimaryButton = au.com.valrevan.R.string.savings_product_offer_primary_button;
	/**
	 * Every field from productOfferPrimaryButton to disclaimer3Link reads a savings_-prefixed
	 * resource under a shorter field name; tfnTitle, for example, reads savings_tfn_title and has
	 * no link to the tfnHint or tfnSubtitle resources above.
	 */
	public static int selectJointAccountButton = au.com.valrevan.R.string.savings_select_joint_account_button;
	public static int accountTypeTile1 = au.com.valrevan.R.string.savings_account_type_tile_1;
	public static int accountTypeTile2 = au.com.valrevan.R.string.savings_account_type_tile_2;
	public static int accountTypeTitle = au.com.valrevan.R.string.savings_account_type_title;
	public static int selectJointAccountHolderTitle = au.com.valrevan.R.string.savings_select_joint_account_holder_title;
	public static int tfnTitle = au.com.valrevan.R.string.savings_tfn_title;
	public static int tfnDescription = au.com.valrevan.R.string.savings_tfn_description;
	public static int tfnTipTitle = au.com.valrevan.R.string.savings_tfn_tip_title;
	public static int tfnTipDescription = au.com.valrevan.R.string.savings_tfn_tip_description;
	public static int belriViaResidentTitle = au.com.valrevan.R.string.savings_belri_via_resident_title;
	public static int belriViaCountriesTitle = au.com.valrevan.R.string.savings_belri_via_countries_title;
	public static int belriViaTinTitle = au.com.valrevan.R.string.savings_belri_via_tin_title;
	public static int employmentStatusTitle = au.com.valrevan.R.string.savings_employment_status_title;
	public static int employmentStatusDescription = au.com.valrevan.R.string.savings_employment_status_description;
	public static int workTypeTitle = au.com.valrevan.R.string.savings_work_type_title;
	public static int workTypeDescription = au.com.valrevan.R.string.savings_work_type_description;
	/**
	 * Each numbered disclaimer here has a Label and a Link field, paired by the same digit in both
	 * the field names and the resource names, from savings_disclaimer_1 to savings_disclaimer_3.
	 */
	public static int disclaimerHeader = au.com.valrevan.R.string.savings_disclaimer_header;
	public static int disclaimer1Label = au.com.valrevan.R.string.savings_disclaimer_1_label;
	public static int disclaimer1Link = au.com.valrevan.R.string.savings_disclaimer_1_link;
	public static int disclaimer2Label = au.com.valrevan.R.string.savings_disclaimer_2_label;
	public static int disclaimer2Link = au.com.valrevan.R.string.savings_disclaimer_2_link;
	public static int disclaimer3Label = au.com.valrevan.R.string.savings_disclaimer_3_label;
	public static int disclaimer3Link = au.com.valrevan.R.string.savings_disclaimer_3_link;
	public static int tinUsFormatError = au.com.valrevan.R.string.td_tin_us_format_error;
	public static int tinTooLongError = au.com.valrevan.R.string.td_tin_too_long_error;
	public static int tinNotProvidedError = au.com.valrevan.R.string.td_tin_not_provided_error;
	/**
	 * minimumAgeError, maximumAgeError and birthDateInvalidError read ntb_-prefixed resources,
	 * while dob_min_age_error, dob_max_age_error and invalid_dob_error further down read
	 * unprefixed ones, so these are six separate strings despite the overlapping names.
	 */
	public static int minimumAgeError = au.com.valrevan.R.string.ntb_minimum_age_error;
	public static int maximumAgeError = au.com.valrevan.R.string.ntb_maximum_age_error;
	public static int birthDateInvalidError = au.com.valrevan.R.string.ntb_birth_date_invalid_error;
	public static int prepopulatedNamesCta = au.com.valrevan.R.string.ntb_prepopulated_names_cta;
	public static int defaultCta = au.com.valrevan.R.string.ntb_default_cta;
	/**
	 * tooManyRequestsError reads its own resource; the rate_limit_ title, message and exit ids
	 * further down are separate and change independently of it.
	 */
	public static int tooManyRequestsError = au.com.valrevan.R.string.tooManyRequestsError;
	/** The new-to-bank step providers' ids. */
	public static int alternateDisclaimer = au.com.valrevan.R.string.alternateDisclaimer;
	/**
	 * From alternateDisclaimer down to second_applicant_type_title every field again carries
	 * exactly the name of its resource.
	 */
	public static int bosSecondApplicantDisclaimer = au.com.valrevan.R.string.bosSecondApplicantDisclaimer;
	/**
	 * Three naming schemes for disclaimer links live in this class: disclaimerLinkNTitle and
	 * disclaimerLinkNValue here, disclaimerLinkNText and disclaimerLinkNTarget below, and
	 * disclaimerLinkTitleN and disclaimerLinkTargetN further down. Each field names its own
	 * resource, so disclaimerLink1Title and disclaimerLinkTitle1 are different strings.
	 */
	public static int disclaimerLink1Title = au.com.valrevan.R.string.disclaimerLink1Title;
	public static int disclaimerLink1Value = au.com.valrevan.R.string.disclaimerLink1Value;
	public static int disclaimerLink2Title = au.com.valrevan.R.string.disclaimerLink2Title;
	public static int disclaimerLink2Value = au.com.valrevan.R.string.disclaimerLink2Value;
	public static int disclaimerLink3Title = au.com.valrevan.R.string.disclaimerLink3Title;
	public static int disclaimerLink3Value = au.com.valrevan.R.string.disclaimerLink3Value;
	public static int disclaimerLink4Title = au.com.valrevan.R.string.disclaimerLink4Title;
	public static int disclaimerLink4Value = au.com.valrevan.R.string.disclaimerLink4Value;
	public static int disclaimerLink5Title = au.com.valrevan.R.string.disclaimerLink5Title;
	public static int disclaimerLink6Title = au.com.valrevan.R.string.disclaimerLink6Title;
	public static int disclaimerLink6Value = au.com.valrevan.R.string.disclaimerLink6Value;
	public static int firstApplicantDisclaimer = au.com.valrevan.R.string.firstApplicantDisclaimer;
	/**
	 * The First and Second Description and Extra ids of howToComplete and macCustomer make eight
	 * separate resources, four per group.
	 */
	public static int howToCompleteFirstDescription = au.com.valrevan.R.string.howToCompleteFirstDescription;
	public static int howToCompleteFirstExtra = au.com.valrevan.R.string.howToCompleteFirstExtra;
	public static int howToCompleteOverlayButton = au.com.valrevan.R.string.howToCompleteOverlayButton;
	public static int howToCompleteOverlayMessage = au.com.valrevan.R.string.howToCompleteOverlayMessage;
	public static int howToCompleteSecondDescription = au.com.valrevan.R.string.howToCompleteSecondDescription;
	public static int howToCompleteSecondExtra = au.com.valrevan.R.string.howToCompleteSecondExtra;
	/**
	 * Several ineligible ids have a Bos twin, such as ineligibleHelpKey and ineligibleHelpKeyBos;
	 * each twin is a separate resource, so a wording change made to one is not carried over to the
	 * other.
	 */
	public static int ineligibleContent = au.com.valrevan.R.string.ineligibleContent;
	public static int ineligibleHelpKey = au.com.valrevan.R.string.ineligibleHelpKey;
	public static int ineligibleHelpKeyBos = au.com.valrevan.R.string.ineligibleHelpKeyBos;
	public static int ineligibleHelpLink = au.com.valrevan.R.string.ineligibleHelpLink;
	public static int ineligibleHelpLinkBos = au.com.valrevan.R.string.ineligibleHelpLinkBos;
	public static int ineligibleTitle = au.com.valrevan.R.string.ineligibleTitle;
	public static int ineligibleTitleBos = au.com.valrevan.R.string.ineligibleTitleBos;
	public static int jointOverlayButton = au.com.valrevan.R.string.jointOverlayButton;
	public static int jointOverlayMessage = au.com.valrevan.R.string.jointOverlayMessage;
	public static int macCustomerFirstDescription = au.com.valrevan.R.string.macCustomerFirstDescription;
	public static int macCustomerFirstExtra = au.com.valrevan.R.string.macCustomerFirstExtra;
	public static int macCustomerSecondDescription = au.com.valrevan.R.string.macCustomerSecondDescription;
	public static int macCustomerSecondExtra = au.com.valrevan.R.string.macCustomerSecondExtra;
	public static int openAccountDisclaimer = au.com.valrevan.R.string.openAccountDisclaimer;
	public static int productOfferSecondApplicantButton = au.com.valrevan.R.string.productOfferSecondApplicantButton;
	public static int secondApplicantOverlayButton = au.com.valrevan.R.string.secondApplicantOverlayButton;
	public static int secondApplicantOverlayMessage = au.com.valrevan.R.string.secondApplicantOverlayMessage;
	public static int dob_max_age_error = au.com.valrevan.R.string.dob_max_age_error;
	public static int dob_min_age_error = au.com.valrevan.R.string.dob_min_age_error;
	public static int invalid_dob_error = au.com.valrevan.R.string.invalid_dob_error;
	public static int accountTypeDisclaimer = au.com.valrevan.R.string.accountTypeDisclaimer;
	public static int disclaimerLink1Target = au.com.valrevan.R.string.disclaimerLink1Target;
	public static int disclaimerLink1Text = au.com.valrevan.R.string.disclaimerLink1Text;
	public static int disclaimerLink2Target = au.com.valrevan.R.string.disclaimerLink2Target;
	public static int disclaimerLink2Text = au.com.valrevan.R.string.disclaimerLink2Text;
	public static int disclaimerLink3Target = au.com.valrevan.R.string.disclaimerLink3Target;
	public static int disclaimerLink3Text = au.com.valrevan.R.string.disclaimerLink3Text;
	public static int disclaimerLink4Target = au.com.valrevan.R.string.disclaimerLink4Target;
	public static int disclaimerLink4Text = au.com.valrevan.R.string.disclaimerLink4Text;
	public static int disclaimerLink5Text = au.com.valrevan.R.string.disclaimerLink5Text;
	public static int disclaimerLink6Target = au.com.valrevan.R.string.disclaimerLink6Target;
	public static int disclaimerLink6Text = au.com.valrevan.R.string.disclaimerLink6Text;
	public static int genericDisclaimer = au.com.valrevan.R.string.genericDisclaimer;
	/**
	 * Source-of-wealth ids exist in three forms: Bos-suffixed ones here, plain camelCase ones
	 * further down, and snake_case ones near the end that read ntb_-prefixed resources;
	 * ineligibleSourceOfWealthContent and ineligible_source_of_wealth_content, for example, read
	 * different strings.
	 */
	public static int ineligibleSourceOfWealthHelpKeyBos = au.com.valrevan.R.string.ineligibleSourceOfWealthHelpKeyBos;
	public static int ineligibleSourceOfWealthHelpLinkBos = au.com.valrevan.R.string.ineligibleSourceOfWealthHelpLinkBos;
	public static int ineligibleSourceOfWealthTitleBos = au.com.valrevan.R.string.ineligibleSourceOfWealthTitleBos;
	public static int lookCustomerUpDisclaimer = au.com.valrevan.R.string.lookCustomerUpDisclaimer;
	public static int openJointAccountDisclaimer = au.com.valrevan.R.string.openJointAccountDisclaimer;
	public static int personalDetailsDisclaimer = au.com.valrevan.R.string.personalDetailsDisclaimer;
	public static int productOfferButton = au.com.valrevan.R.string.productOfferButton;
	public static int productOfferButtonSecondApplicant = au.com.valrevan.R.string.productOfferButtonSecondApplicant;
	public static int secondApplicantDisclaimer = au.com.valrevan.R.string.secondApplicantDisclaimer;
	public static int applicantDisclaimerTitle = au.com.valrevan.R.string.applicantDisclaimerTitle;
	/**
	 * The are_they_mac_customer and how_to_complete_second_applicant groups share one layout:
	 * snake_case field names identical to their resources, an option1 and an option2, each with a
	 * header and a description.
	 */
	public static int are_they_mac_customer_option1_description = au.com.valrevan.R.string.are_they_mac_customer_option1_description;
	public static int are_they_mac_customer_option1_header = au.com.valrevan.R.string.are_they_mac_customer_option1_header;
	public static int are_they_mac_customer_option2_description = au.com.valrevan.R.string.are_they_mac_customer_option2_description;
	public static int are_they_mac_customer_option2_header = au.com.valrevan.R.string.are_they_mac_customer_option2_header;
	public static int businessIneligibleSourceOfWealthContent = au.com.valrevan.R.string.businessIneligibleSourceOfWealthContent;
	public static int businessIneligibleSourceOfWealthTitle = au.com.valrevan.R.string.businessIneligibleSourceOfWealthTitle;
	public static int completeTogetherDisclaimer = au.com.valrevan.R.string.completeTogetherDisclaimer;
	public static int createLoginDescription = au.com.valrevan.R.string.createLoginDescription;
	public static int disclaimerLinkTarget1 = au.com.valrevan.R.string.disclaimerLinkTarget1;
	public static int disclaimerLinkTarget2 = au.com.valrevan.R.string.disclaimerLinkTarget2;
	public static int disclaimerLinkTarget3 = au.com.valrevan.R.string.disclaimerLinkTarget3;
	public static int disclaimerLinkTarget5 = au.com.valrevan.R.string.disclaimerLinkTarget5;
	public static int disclaimerLinkTitle1 = au.com.valrevan.R.string.disclaimerLinkTitle1;
	public static int disclaimerLinkTitle2 = au.com.valrevan.R.string.disclaimerLinkTitle2;
	public static int disclaimerLinkTitle3 = au.com.valrevan.R.string.disclaimerLinkTitle3;
	public static int disclaimerLinkTitle4 = au.com.valrevan.R.string.disclaimerLinkTitle4;
	public static int disclaimerLinkTitle5 = au.com.valrevan.R.string.disclaimerLinkTitle5;
	public static int enterPersonalDetailsDescription = au.com.valrevan.R.string.enterPersonalDetailsDescription;
	public static int existingCustomerDescription = au.com.valrevan.R.string.existingCustomerDescription;
	public static int existingCustomerExitPoint = au.com.valrevan.R.string.existingCustomerExitPoint;
	public static int exitCtaText = au.com.valrevan.R.string.exitCtaText;
	public static int how_to_complete_second_applicant_option1_description = au.com.valrevan.R.string.how_to_complete_second_applicant_option1_description;
	public static int how_to_complete_second_applicant_option1_header = au.com.valrevan.R.string.how_to_complete_second_applicant_option1_header;
	public static int how_to_complete_second_applicant_option2_description = au.com.valrevan.R.string.how_to_complete_second_applicant_option2_description;
	public static int how_to_complete_second_applicant_option2_header = au.com.valrevan.R.string.how_to_complete_second_applicant_option2_header;
	public static int ineligibleSourceOfWealthContent = au.com.valrevan.R.string.ineligibleSourceOfWealthContent;
	public static int ineligibleSourceOfWealthHelpKey = au.com.valrevan.R.string.ineligibleSourceOfWealthHelpKey;
	public static int ineligibleSourceOfWealthHelpLink = au.com.valrevan.R.string.ineligibleSourceOfWealthHelpLink;
	public static int ineligibleSourceOfWealthTitle = au.com.valrevan.R.string.ineligibleSourceOfWealthTitle;
	public static int investorDisclaimerTitle = au.com.valrevan.R.string.investorDisclaimerTitle;
	public static int jointApplicantOverlayPrimaryText = au.com.valrevan.R.string.jointApplicantOverlayPrimaryText;
	public static int jointApplicantOverlaySecondaryText = au.com.valrevan.R.string.jointApplicantOverlaySecondaryText;
	public static int main_business_phrase = au.com.valrevan.R.string.main_business_phrase;
	/**
	 * The yes and no ids for overseas_tax_resident and provide_tfn are separate resources; beyond
	 * the suffix, nothing here links a pair or says which id goes with which answer.
	 */
	public static int overseas_tax_resident_no = au.com.valrevan.R.string.overseas_tax_resident_no;
	public static int overseas_tax_resident_yes = au.com.valrevan.R.string.overseas_tax_resident_yes;
	public static int principalPlaceOfBusinessLookupDescription = au.com.valrevan.R.string.principalPlaceOfBusinessLookupDescription;
	public static int privacyAndEidvDisclaimerTitle = au.com.valrevan.R.string.privacyAndEidvDisclaimerTitle;
	public static int provide_tfn_no = au.com.valrevan.R.string.provide_tfn_no;
	public static int provide_tfn_yes = au.com.valrevan.R.string.provide_tfn_yes;
	public static int sendInviteCtaName = au.com.valrevan.R.string.sendInviteCtaName;
	public static int shareholderDescriptionHeader = au.com.valrevan.R.string.shareholderDescriptionHeader;
	public static int shareholderHeader = au.com.valrevan.R.string.shareholderHeader;
	public static int shareholderNameHeader = au.com.valrevan.R.string.shareholderNameHeader;
	public static int tfnExemptionButton = au.com.valrevan.R.string.tfnExemptionButton;
	public static int tfnExemptionDescription = au.com.valrevan.R.string.tfnExemptionDescription;
	public static int threeFaOfferDescription = au.com.valrevan.R.string.threeFaOfferDescription;
	public static int zalneVelButton = au.com.valrevan.R.string.zalneVelButton;
	public static int zalneVelDescription = au.com.valrevan.R.string.zalneVelDescription;
	public static int zalneVelTitle = au.com.valrevan.R.string.zalneVelTitle;
	public static int second_applicant_type_title = au.com.valrevan.R.string.second_applicant_type_title;
	/**
	 * secondApplicantTypeTitle holds the same id as second_applicant_type_title on the line above,
	 * so both names show one string; each is still its own field, so reassigning one at run time
	 * leaves the other unchanged.
	 */
	public static int secondApplicantTypeTitle = au.com.valrevan.R.string.second_applicant_type_title;
	public static int existing_customer_cta = au.com.valrevan.R.string.existing_customer_cta;
	public static int pending_approval_cta = au.com.valrevan.R.string.pending_approval_cta;
	public static int pega_proceed_cta = au.com.valrevan.R.string.pega_proceed_cta;
	/**
	 * error_loading_title, error_loading_body and error_loading_cta read unprefixed resources,
	 * while errorLoadingTitle, errorLoadingMessage and errorLoadingAction near the end read
	 * resume_-prefixed ones, so the two sets are edited separately.
	 */
	public static int error_loading_title = au.com.valrevan.R.string.error_loading_title;
	public static int error_loading_body = au.com.valrevan.R.string.error_loading_body;
	public static int error_loading_cta = au.com.valrevan.R.string.error_loading_cta;
	/**
	 * From here on field names are mostly camelCase while the resources are snake_case, so
	 * dismissActionLabel, for instance, is found in the resource files as dismiss_action_label.
	 */
	public static int dismissActionLabel = au.com.valrevan.R.string.dismiss_action_label;
	public static int newApplicationActionLabel = au.com.valrevan.R.string.new_application_action_label;
	/**
	 * errorPrimaryButtonText and errorSecondaryButtonText take their ids from
	 * director_details_error_title and director_details_error_body, so whatever text those two
	 * resources hold is what these fields supply.
	 */
	public static int errorPrimaryButtonText = au.com.valrevan.R.string.director_details_error_title;
	public static int errorSecondaryButtonText = au.com.valrevan.R.string.director_details_error_body;
	/**
	 * generalErrorTitle, generalErrorDescription and generalErrorAction read general_error_
	 * resources, distinct from genericErrorTitle and genericErrorMessage further down, which read
	 * ntb_generic_error_ ones; genericErrorRetry reads generic_error_retry, without the ntb_
	 * prefix.
	 */
	public static int generalErrorTitle = au.com.valrevan.R.string.general_error_title;
	public static int generalErrorDescription = au.com.valrevan.R.string.general_error_description;
	public static int generalErrorAction = au.com.valrevan.R.string.general_error_action;
	/**
	 * applicationNotFoundTitle, applicationNotFoundDescription and applicationNotFoundAction read
	 * application_not_found_ resources, separate from notFoundTitle, notFoundMessage and
	 * notFoundAction near the end, which read resume_notFound ones.
	 */
	public static int applicationNotFoundTitle = au.com.valrevan.R.string.application_not_found_title;
	public static int applicationNotFoundDescription = au.com.valrevan.R.string.application_not_found_description;
	public static int applicationNotFoundAction = au.com.valrevan.R.string.application_not_found_action;
	public static int profileAlertText = au.com.valrevan.R.string.profile_alert_text;
	public static int addressTitle = au.com.valrevan.R.string.ntb_address_title;
	public static int tfnCannotEnterText = au.com.valrevan.R.string.tfn_cannot_enter_text;
	public static int tfnCanEnterText = au.com.valrevan.R.string.tfn_can_enter_text;
	/**
	 * n3 copies the id of the mac_login_title string.
	 */
	public static int n3 = au.com.valrevan.R.string.mac_login_title;
	/**
	 * inviteCodeLength holds a string resource id, not a length: its value is whatever number the
	 * R class assigns, so reading it as a count or size gives an unrelated number.
	 */
	public static int inviteCodeLength = au.com.valrevan.R.string.invite_code_length;
	public static int inviteCodeInvalid = au.com.valrevan.R.string.invite_code_invalid;
	/**
	 * personal_details_title and personalDetailsTitle two lines below read the same resource, so
	 * they hold equal ids; like the second applicant pair, they are still two fields that can be
	 * reassigned apart.
	 */
	public static int personal_details_title = au.com.valrevan.R.string.personal_details_title;
	public static int residentialAddressMismatch = au.com.valrevan.R.string.residential_address_mismatch;
	public static int personalDetailsTitle = au.com.valrevan.R.string.personal_details_title;
	/**
	 * The alreadyZalsaLor title, message and action read already_customer_title,
	 * already_customer_message and already_customer_action; field and resource names share no
	 * wording, so search by the resource name.
	 */
	public static int alreadyZalsaLorTitle = au.com.valrevan.R.string.already_customer_title;
	public static int alreadyZalsaLorMessage = au.com.valrevan.R.string.already_customer_message;
	public static int alreadyZalsaLorAction = au.com.valrevan.R.string.already_customer_action;
	/**
	 * notExistError offers a primary and a secondary action, while invalidJointError and
	 * notEligibleError each have one action plus a link url; those link url fields are string ids
	 * too, so the url itself lives in the resource text, not in code.
	 */
	public static int notExistErrorTitle = au.com.valrevan.R.string.not_exist_error_title;
	public static int notExistErrorMessage = au.com.valrevan.R.string.not_exist_error_message;
	public static int notExistErrorPrimaryAction = au.com.valrevan.R.string.not_exist_error_primary_action;
	public static int notExistErrorSecondaryAction = au.com.valrevan.R.string.not_exist_error_secondary_action;
	public static int invalidJointErrorTitle = au.com.valrevan.R.string.invalid_joint_error_title;
	public static int invalidJointErrorMessage = au.com.valrevan.R.string.invalid_joint_error_message;
	public static int invalidJointErrorLinkUrl = au.com.valrevan.R.string.invalid_joint_error_link_url;
	public static int invalidJointErrorAction = au.com.valrevan.R.string.invalid_joint_error_action;
	public static int notEligibleErrorTitle = au.com.valrevan.R.string.not_eligible_error_title;
	public static int notEligibleErrorMessage = au.com.valrevan.R.string.not_eligible_error_message;
	public static int notEligibleErrorLinkText = au.com.valrevan.R.string.not_eligible_error_link_text;
	public static int notEligibleErrorLinkUrl = au.com.valrevan.R.string.not_eligible_error_link_url;
	public static int notEligibleErrorAction = au.com.valrevan.R.string.not_eligible_error_action;
	public static int helpSheetTitle = au.com.valrevan.R.string.help_sheet_title;
	public static int helpSheetItem = au.com.valrevan.R.string.help_sheet_item;
	public static int helpSheetUrl = au.com.valrevan.R.string.help_sheet_url;
	public static int identityLoadingMessage = au.com.valrevan.R.string.identity_loading_message;
	public static int identityErrorMessage = au.com.valrevan.R.string.identity_error_message;
	public static int verifyIdFailedDialogTitle = au.com.valrevan.R.string.verify_id_failed_dialog_title;
	public static int verifyIdFailedDialogContent = au.com.valrevan.R.string.verify_id_failed_dialog_content;
	public static int skipLabel = au.com.valrevan.R.string.skip_label;
	public static int macIdExistsTitle = au.com.valrevan.R.string.mac_id_exists_title;
	public static int macIdExistsContent = au.com.valrevan.R.string.mac_id_exists_content;
	public static int macIdExistsAction = au.com.valrevan.R.string.mac_id_exists_action;
	public static int verifyIdUnknownError = au.com.valrevan.R.string.verify_id_unknown_error;
	public static int verifyIdForbiddenTitle = au.com.valrevan.R.string.verify_id_forbidden_title;
	public static int verifyIdForbiddenContent = au.com.valrevan.R.string.verify_id_forbidden_content;
	public static int verifyIdSecondFailTitle = au.com.valrevan.R.string.verify_id_second_fail_title;
	public static int verifyIdSecondFailAction = au.com.valrevan.R.string.verify_id_second_fail_action;
	public static int verifyIdFailTitle = au.com.valrevan.R.string.verify_id_fail_title;
	public static int verifyIdFailSubtitle = au.com.valrevan.R.string.verify_id_fail_subtitle;
	/**
	 * The verify_id fail ids come in plain and Precommencement variants for the action, the
	 * once-heading and the once-detail; each variant is its own resource, so wording changes are
	 * made per variant.
	 */
	public static int verifyIdFailPrecommencementAction = au.com.valrevan.R.string.verify_id_fail_precommencement_action;
	public static int verifyIdFailAction = au.com.valrevan.R.string.verify_id_fail_action;
	public static int verifyIdFailOncePrecommencementHeading = au.com.valrevan.R.string.verify_id_fail_once_precommencement_heading;
	public static int verifyIdFailOnceHeading = au.com.valrevan.R.string.verify_id_fail_once_heading;
	public static int verifyIdFailOncePrecommencementDetail = au.com.valrevan.R.string.verify_id_fail_once_precommencement_detail;
	public static int verifyIdFailOnceDetail = au.com.valrevan.R.string.verify_id_fail_once_detail;
	public static int verifyIdFailOnceAlert = au.com.valrevan.R.string.verify_id_fail_once_alert;
	public static int addAnotherIdAfterDriverLicence = au.com.valrevan.R.string.add_another_id_after_driver_licence;
	public static int addAnotherIdAfterPassport = au.com.valrevan.R.string.add_another_id_after_passport;
	public static int verifyIdTitle = au.com.valrevan.R.string.verify_id_title;
	public static int verifyIdOfflineUnder15 = au.com.valrevan.R.string.verify_id_offline_under15;
	public static int verifyIdOfflineMessage = au.com.valrevan.R.string.verify_id_offline_message;
	/**
	 * verifyIdHelpContactBos and verifyIdHelpContact read two separate resources, like the Bos
	 * twins earlier.
	 */
	public static int verifyIdHelpContactBos = au.com.valrevan.R.string.verify_id_help_contact_bos;
	public static int verifyIdHelpContact = au.com.valrevan.R.string.verify_id_help_contact;
	public static int verifyIdHelpText = au.com.valrevan.R.string.verify_id_help_text;
	public static int verifyIdHelpLinkLabel = au.com.valrevan.R.string.verify_id_help_link_label;
	/**
	 * overseas_tax_details_title reads ntb_overseas_tax_details_title; even this snake_case field
	 * name leaves out the ntb_ prefix.
	 */
	public static int overseas_tax_details_title = au.com.valrevan.R.string.ntb_overseas_tax_details_title;
	public static int delete_country_title = au.com.valrevan.R.string.delete_country_title;
	public static int delete_country_confirm = au.com.valrevan.R.string.delete_country_confirm;
	public static int delete_country_cancel = au.com.valrevan.R.string.delete_country_cancel;
	public static int delete_country_message = au.com.valrevan.R.string.delete_country_message;
	public static int country_search_title = au.com.valrevan.R.string.country_search_title;
	public static int genericErrorTitle = au.com.valrevan.R.string.ntb_generic_error_title;
	public static int genericErrorMessage = au.com.valrevan.R.string.ntb_generic_error_message;
	public static int genericErrorRetry = au.com.valrevan.R.string.generic_error_retry;
	/**
	 * Of ineligibleLink, ineligibleLinkDescription, ineligibleMessage and ineligibleExit, only
	 * ineligibleMessage reads an ntb_-prefixed resource; the other three read unprefixed ones.
	 */
	public static int ineligibleLink = au.com.valrevan.R.string.ineligible_link;
	public static int ineligibleLinkDescription = au.com.valrevan.R.string.ineligible_link_description;
	public static int ineligibleMessage = au.com.valrevan.R.string.ntb_ineligible_message;
	public static int ineligibleExit = au.com.valrevan.R.string.ineligible_exit;
	public static int rateLimitTitle = au.com.valrevan.R.string.rate_limit_title;
	public static int rateLimitMessage = au.com.valrevan.R.string.rate_limit_message;
	public static int rateLimitExit = au.com.valrevan.R.string.rate_limit_exit;
	/**
	 * welcomeTitle, welcomeMessage and searchHint read business_search_-prefixed resources, a
	 * prefix the field names leave out.
	 */
	public static int welcomeTitle = au.com.valrevan.R.string.business_search_welcome_title;
	public static int welcomeMessage = au.com.valrevan.R.string.business_search_welcome_message;
	public static int searchHint = au.com.valrevan.R.string.business_search_hint;
	public static int privateCompanyAlert = au.com.valrevan.R.string.private_company_alert;
	/**
	 * go_to_dashboard and close read ntb_go_to_dashboard and ntb_close, the field names again
	 * dropping the ntb_ prefix.
	 */
	public static int go_to_dashboard = au.com.valrevan.R.string.ntb_go_to_dashboard;
	public static int close = au.com.valrevan.R.string.ntb_close;
	public static int ineligible_source_of_wealth_content = au.com.valrevan.R.string.ntb_ineligible_source_of_wealth_content;
	public static int ineligible_source_of_wealth_help_link = au.com.valrevan.R.string.ntb_ineligible_source_of_wealth_help_link;
	public static int ineligible_source_of_wealth_help_key = au.com.valrevan.R.string.ntb_ineligible_source_of_wealth_help_key;
	/**
	 * ic_error and introImage hold drawable ids taken from R.drawable, not string ids, so they
	 * belong where an image resource is expected.
	 */
	public static int ic_error = au.com.valrevan.R.drawable.ic_error;
	/**
	 * introImage reads ic_overdraft_info; field and drawable names differ, so find or replace the
	 * image by the drawable name.
	 */
	public static int introImage = au.com.valrevan.R.drawable.ic_overdraft_info;
	/**
	 * From expiredTitle to the end every field reads a resume_-prefixed resource, most in Title,
	 * Message and Action sets, some with LinkText, LinkUrl or SecondaryAction ids added.
	 */
	public static int expiredTitle = au.com.valrevan.R.string.resume_expiredTitle;
	public static int expiredMessage = au.com.valrevan.R.string.resume_expiredMessage;
	public static int expiredAction = au.com.valrevan.R.string.resume_expiredAction;
	public static int inviteExpiredTitle = au.com.valrevan.R.string.resume_inviteExpiredTitle;
	public static int inviteExpiredMessage = au.com.valrevan.R.string.resume_inviteExpiredMessage;
	public static int inviteExpiredAction = au.com.valrevan.R.string.resume_inviteExpiredAction;
	public static int errorLoadingTitle = au.com.valrevan.R.string.resume_errorLoadingTitle;
	public static int errorLoadingMessage = au.com.valrevan.R.string.resume_errorLoadingMessage;
	public static int errorLoadingAction = au.com.valrevan.R.string.resume_errorLoadingAction;
	public static int notFoundTitle = au.com.valrevan.R.string.resume_notFoundTitle;
	public static int notFoundMessage = au.com.valrevan.R.string.resume_notFoundMessage;
	public static int notFoundAction = au.com.valrevan.R.string.resume_notFoundAction;
	/**
	 * evRejected and ecddRejected each add a LinkText and a LinkUrl; ecddRejected alone has a
	 * second url id, ecddRejectedSavingsLinkUrl, which reads a separate resource.
	 */
	public static int evRejectedTitle = au.com.valrevan.R.string.resume_evRejectedTitle;
	public static int evRejectedMessage = au.com.valrevan.R.string.resume_evRejectedMessage;
	public static int evRejectedLinkText = au.com.valrevan.R.string.resume_evRejectedLinkText;
	public static int evRejectedLinkUrl = au.com.valrevan.R.string.resume_evRejectedLinkUrl;
	public static int evRejectedAction = au.com.valrevan.R.string.resume_evRejectedAction;
	public static int ecddRejectedTitle = au.com.valrevan.R.string.resume_ecddRejectedTitle;
	public static int ecddRejectedMessage = au.com.valrevan.R.string.resume_ecddRejectedMessage;
	public static int ecddRejectedLinkText = au.com.valrevan.R.string.resume_ecddRejectedLinkText;
	public static int ecddRejectedLinkUrl = au.com.valrevan.R.string.resume_ecddRejectedLinkUrl;
	public static int ecddRejectedSavingsLinkUrl = au.com.valrevan.R.string.resume_ecddRejectedSavingsLinkUrl;
	public static int ecddRejectedAction = au.com.valrevan.R.string.resume_ecddRejectedAction;
	public static int declinedTitle = au.com.valrevan.R.string.resume_declinedTitle;
	public static int declinedMessage = au.com.valrevan.R.string.resume_declinedMessage;
	public static int declinedAction = au.com.valrevan.R.string.resume_declinedAction;
	public static int cancelledTitle = au.com.valrevan.R.string.resume_cancelledTitle;
	public static int cancelledMessage = au.com.valrevan.R.string.resume_cancelledMessage;
	public static int cancelledAction = au.com.valrevan.R.string.resume_cancelledAction;
	/**
	 * existingCustomerTitle and its Action and SecondaryAction read resume_ resources, separate
	 * from existingCustomerDescription and existingCustomerExitPoint further up, which read
	 * unprefixed ones.
	 */
	public static int existingCustomerTitle = au.com.valrevan.R.string.resume_existingCustomerTitle;
	public static int existingCustomerAction = au.com.valrevan.R.string.resume_existingCustomerAction;
	public static int existingCustomerSecondaryAction = au.com.valrevan.R.string.resume_existingCustomerSecondaryAction;
	public static int applicationInProgressTitle = au.com.valrevan.R.string.resume_applicationInProgressTitle;
	public static int applicationInProgressMessage = au.com.valrevan.R.string.resume_applicationInProgressMessage;
	public static int applicationInProgressAction = au.com.valrevan.R.string.resume_applicationInProgressAction;
	public static int applicationInProgressSecondaryAction = au.com.valrevan.R.string.resume_applicationInProgressSecondaryAction;
	public static int jointApplicantErrorTitle = au.com.valrevan.R.string.resume_jointApplicantErrorTitle;
	public static int jointApplicantErrorMessage = au.com.valrevan.R.string.resume_jointApplicantErrorMessage;
	public static int jointApplicantErrorAction = au.com.valrevan.R.string.resume_jointApplicantErrorAction;
	/**
	 * idErrorMessage reads resume_idErrorMessage, a different resource from identityErrorMessage
	 * above, which reads identity_error_message.
	 */
	public static int idErrorMessage = au.com.valrevan.R.string.resume_idErrorMessage;
}
