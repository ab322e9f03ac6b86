/*
 * Holds 77 int result codes that all share the upper half 0x8A06, followed by string resource ids
 * for groups of titles, bodies and buttons, a set of security feature labels and the multi-factor
 * authentication settings screen. Every field is public static and not final. Each is therefore
 * read at run time, can be reassigned by any code, and cannot be used as a switch case label.
 */
package app.constants2;

/**
 * Every code here has its top bit set, so it is negative as an int; for example, 0x8A060001 prints
 * as -1979318271. Because all of them share the sign, their signed order matches their hex order.
 */
public final class ResultCodeGroupD {

    /**
     * Codes A to R rise strictly but with gaps, from 0x8A0600C1 to 0x8A060151. To test membership
     * in this group, use (code & 0xFFFF0000) == 0x8A060000; for example, 0x8A060113 masks to
     * 0x8A060000.
     */
    public static int RESULT_CODE_A = 0x8A0600C1;
    public static int RESULT_CODE_B = 0x8A0600F4;
    public static int RESULT_CODE_C = 0x8A0600F8;
    public static int RESULT_CODE_D = 0x8A0600F9;
    public static int RESULT_CODE_E = 0x8A0600FA;
    public static int RESULT_CODE_F = 0x8A0600FB;
    public static int RESULT_CODE_G = 0x8A0600FC;
    public static int RESULT_CODE_H = 0x8A060108;
    public static int RESULT_CODE_I = 0x8A060113;
    public static int RESULT_CODE_J = 0x8A060114;
    public static int RESULT_CODE_K = 0x8A060115;
    public static int RESULT_CODE_L = 0x8A060116;
    public static int RESULT_CODE_M = 0x8A060117;
    public static int RESULT_CODE_N = 0x8A06011F;
    public static int RESULT_CODE_O = 0x8A060123;
    public static int RESULT_CODE_P = 0x8A060129;
    public static int RESULT_CODE_Q = 0x8A06013E;
    public static int RESULT_CODE_R = 0x8A060151;

    /**
     * S to Z run consecutively from 0x8A060152 to 0x8A060159, directly after R.
     */
    public static int RESULT_CODE_S = 0x8A060152;
    public static int RESULT_CODE_T = 0x8A060153;
    public static int RESULT_CODE_U = 0x8A060154;
    public static int RESULT_CODE_V = 0x8A060155;
    public static int RESULT_CODE_W = 0x8A060156;
    public static int RESULT_CODE_X = 0x8A060157;
    public static int RESULT_CODE_Y = 0x8A060158;
    public static int RESULT_CODE_Z = 0x8A060159;
    /**
     * The _LOWER series, A to Z, lies below every upper-case code, spanning 0x8A060001 to
     * 0x8A0600A3. It is interleaved line by line with the 0_LOWER series.
     */
    public static int RESULT_CODE_A_LOWER = 0x8A060001;

    /**
     * The 0_LOWER series starts at 0x8A06015A, one above RESULT_CODE_Z, and runs from A0 to Y0
     * with no Z0. All 77 codes here are distinct, so a new code must avoid every listed value.
     */
    public static int RESULT_CODE_A0_LOWER = 0x8A06015A;
    public static int RESULT_CODE_B_LOWER = 0x8A060004;
    public static int RESULT_CODE_B0_LOWER = 0x8A06015D;
    public static int RESULT_CODE_C_LOWER = 0x8A060006;
    public static int RESULT_CODE_C0_LOWER = 0x8A06015E;
    /**
     * D_LOWER to Q_LOWER are consecutive, from 0x8A060072 to 0x8A06007F.
     */
    public static int RESULT_CODE_D_LOWER = 0x8A060072;
    public static int RESULT_CODE_D0_LOWER = 0x8A06015F;
    public static int RESULT_CODE_E_LOWER = 0x8A060073;
    public static int RESULT_CODE_E0_LOWER = 0x8A060160;
    public static int RESULT_CODE_F_LOWER = 0x8A060074;
    public static int RESULT_CODE_F0_LOWER = 0x8A060161;
    public static int RESULT_CODE_G_LOWER = 0x8A060075;
    public static int RESULT_CODE_G0_LOWER = 0x8A060162;
    public static int RESULT_CODE_H_LOWER = 0x8A060076;
    public static int RESULT_CODE_H0_LOWER = 0x8A060163;
    public static int RESULT_CODE_I_LOWER = 0x8A060077;
    public static int RESULT_CODE_I0_LOWER = 0x8A060164;
    public static int RESULT_CODE_J_LOWER = 0x8A060078;
    public static int RESULT_CODE_J0_LOWER = 0x8A060165;
    public static int RESULT_CODE_K_LOWER = 0x8A060079;
    public static int RESULT_CODE_K0_LOWER = 0x8A060166;
    public static int RESULT_CODE_L_LOWER = 0x8A06007A;
    public static int RESULT_CODE_L0_LOWER = 0x8A060167;
    public static int RESULT_CODE_M_LOWER = 0x8A06007B;
    public static int RESULT_CODE_M0_LOWER = 0x8A060168;
    public static int RESULT_CODE_N_LOWER = 0x8A06007C;
    public static int RESULT_CODE_N0_LOWER = 0x8A060169;
    public static int RESULT_CODE_O_LOWER = 0x8A06007D;
    public static int RESULT_CODE_O0_LOWER = 0x8A06016A;
    public static int RESULT_CODE_P_LOWER = 0x8A06007E;
    public static int RESULT_CODE_P0_LOWER = 0x8A06016B;
    public static int RESULT_CODE_Q_LOWER = 0x8A06007F;
    /**
     * Q0_LOWER jumps from 0x8A06016B to 0x8A060174, so the 0_LOWER series is not contiguous; later
     * entries skip further, up to 0x8A060192.
     */
    public static int RESULT_CODE_Q0_LOWER = 0x8A060174;
    /**
     * R_LOWER jumps to 0x8A060092, and the series still stays below the first upper-case code,
     * 0x8A0600C1.
     */
    public static int RESULT_CODE_R_LOWER = 0x8A060092;
    public static int RESULT_CODE_R0_LOWER = 0x8A060175;
    public static int RESULT_CODE_S_LOWER = 0x8A060098;
    public static int RESULT_CODE_S0_LOWER = 0x8A060179;
    public static int RESULT_CODE_T_LOWER = 0x8A060099;
    public static int RESULT_CODE_T0_LOWER = 0x8A06017A;
    public static int RESULT_CODE_U_LOWER = 0x8A06009A;
    public static int RESULT_CODE_U0_LOWER = 0x8A06017B;
    public static int RESULT_CODE_V_LOWER = 0x8A06009B;
    public static int RESULT_CODE_V0_LOWER = 0x8A06017C;
    public static int RESULT_CODE_W_LOWER = 0x8A0600A0;
    public static int RESULT_CODE_W0_LOWER = 0x8A06018A;
    public static int RESULT_CODE_X_LOWER = 0x8A0600A1;
    public static int RESULT_CODE_X0_LOWER = 0x8A06018E;
    public static int RESULT_CODE_Y_LOWER = 0x8A0600A2;
    public static int RESULT_CODE_Y0_LOWER = 0x8A060192;
    /**
     * Z_LOWER ends the _LOWER series; the fields after it are string ids, not codes.
     */
    public static int RESULT_CODE_Z_LOWER = 0x8A0600A3;

    /**
     * Each string field holds the id generated for the au.com.valrevan.R.string resource of the
     * same name; the text comes from a Context or Resources getString call. The standard, compact
     * and alternate groups each have a title, body, primary button and secondary button, four ids
     * per group.
     */
    public static int standardTitle = au.com.valrevan.R.string.standardTitle;
    public static int standardBody = au.com.valrevan.R.string.standardBody;
    public static int standardPrimaryButton = au.com.valrevan.R.string.standardPrimaryButton;
    public static int standardSecondaryButton = au.com.valrevan.R.string.standardSecondaryButton;
    public static int compactTitle = au.com.valrevan.R.string.compactTitle;
    public static int compactBody = au.com.valrevan.R.string.compactBody;
    public static int compactPrimaryButton = au.com.valrevan.R.string.compactPrimaryButton;
    public static int compactSecondaryButton = au.com.valrevan.R.string.compactSecondaryButton;
    public static int alternateTitle = au.com.valrevan.R.string.alternateTitle;
    public static int alternateBody = au.com.valrevan.R.string.alternateBody;
    public static int alternatePrimaryButton = au.com.valrevan.R.string.alternatePrimaryButton;
    public static int alternateSecondaryButton = au.com.valrevan.R.string.alternateSecondaryButton;
    /**
     * The individual, financialServiceProfessional and platform groups each add help text and
     * learn-more ids to those four, giving six ids per group.
     */
    public static int individualTitle = au.com.valrevan.R.string.individualTitle;
    public static int individualBody = au.com.valrevan.R.string.individualBody;
    public static int individualPrimaryButton = au.com.valrevan.R.string.individualPrimaryButton;
    public static int individualSecondaryButton = au.com.valrevan.R.string.individualSecondaryButton;
    public static int individualHelpText = au.com.valrevan.R.string.individualHelpText;
    public static int individualLearnMore = au.com.valrevan.R.string.individualLearnMore;
    public static int financialServiceProfessionalTitle = au.com.valrevan.R.string.financialServiceProfessionalTitle;
    public static int financialServiceProfessionalBody = au.com.valrevan.R.string.financialServiceProfessionalBody;
    public static int financialServiceProfessionalPrimaryButton = au.com.valrevan.R.string.financialServiceProfessionalPrimaryButton;
    public static int financialServiceProfessionalSecondaryButton = au.com.valrevan.R.string.financialServiceProfessionalSecondaryButton;
    public static int financialServiceProfessionalHelpText = au.com.valrevan.R.string.financialServiceProfessionalHelpText;
    public static int financialServiceProfessionalLearnMore = au.com.valrevan.R.string.financialServiceProfessionalLearnMore;
    public static int platformTitle = au.com.valrevan.R.string.platformTitle;
    public static int platformBody = au.com.valrevan.R.string.platformBody;
    public static int platformPrimaryButton = au.com.valrevan.R.string.platformPrimaryButton;
    public static int platformSecondaryButton = au.com.valrevan.R.string.platformSecondaryButton;
    public static int platformHelpText = au.com.valrevan.R.string.platformHelpText;
    public static int platformLearnMore = au.com.valrevan.R.string.platformLearnMore;
    /**
     * These ten ids are single labels, with no title or button set around them.
     */
    public static int securityScore = au.com.valrevan.R.string.securityScore;
    public static int multiFactorAuthentication = au.com.valrevan.R.string.multiFactorAuthentication;
    public static int companyApps = au.com.valrevan.R.string.companyApps;
    public static int idPlus = au.com.valrevan.R.string.idPlus;
    public static int trustedBrowsers = au.com.valrevan.R.string.trustedBrowsers;
    public static int locationServices = au.com.valrevan.R.string.locationServices;
    public static int connectedDevices = au.com.valrevan.R.string.connectedDevices;
    public static int scamCallDetections = au.com.valrevan.R.string.scamCallDetections;
    public static int passwordMonitor = au.com.valrevan.R.string.passwordMonitor;
    public static int authenticateByQr = au.com.valrevan.R.string.authenticateByQr;

    /** The texts of the multi-factor authentication security settings screen's shared pieces. */
    public static int title = au.com.valrevan.R.string.multi_factor_authentication_title;
    /**
     * Unlike the ids above, these name resources whose names differ from the field names, such as
     * mfa_settings_note_label for noteLabel, so search by the resource name.
     */
    public static int noteLabel = au.com.valrevan.R.string.mfa_settings_note_label;
    public static int noteMessage = au.com.valrevan.R.string.mfa_settings_note_message;
    /**
     * Holds a different string from noteMessage; the choice between the two is made outside this
     * class.
     */
    public static int alternateNoteMessage = au.com.valrevan.R.string.mfa_settings_alternate_note_message;
}
