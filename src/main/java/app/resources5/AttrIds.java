package app.resources5;

/**
 * Fields are static but not final, so they are read at run time, can be reassigned by any code,
 * and cannot serve as switch case labels.
 */
public final class AttrIds {
    /**
     * 2130771968 is 0x7F010000, and every value here keeps the upper half 0x7F01; attrId20 is
     * 0x7F01004F.
     */
    public static int attrId1 = 2130771968;
    /** The shake a field gets when its input is rejected. */
    public static int shake = au.com.valrevan.R.anim.shake;
    /** The closing screen transition: the next screen enters from the left, this one leaves to the right. */
    public static int closeEnterAnim = au.com.valrevan.R.anim.enter_from_left;
    public static int closeExitAnim = au.com.valrevan.R.anim.exit_to_right;
    /** The opening screen transition: the next screen enters from the right, this one leaves to the left. */
    public static int enterAnimation = au.com.valrevan.R.anim.enter_from_right;
    public static int exitAnimation = au.com.valrevan.R.anim.exit_to_left;
    /** The shake the nickname dialog's error line gets when a name is rejected. */
    public static int errorAnimation = au.com.valrevan.R.anim.error_shake;
    public static int attrId2 = 2130771969;
    public static int attrId3 = 2130771980;
    public static int attrId4 = 2130771981;
    public static int attrId5 = 2130771982;
    public static int attrId6 = 2130771999;
    public static int attrId7 = 2130772000;
    public static int attrId8 = 2130772002;
    public static int attrId9 = 2130772003;
    public static int attrId10 = 2130772004;
    public static int attrId11 = 2130772013;
    public static int attrId12 = 2130772033;
    public static int attrId13 = 2130772036;
    public static int attrId14 = 2130772037;
    public static int attrId15 = 2130772041;
    public static int attrId16 = 2130772042;
    public static int attrId17 = 2130772044;
    public static int attrId18 = 2130772045;
    public static int attrId19 = 2130772046;
    public static int attrId20 = 2130772047;

    public static int titleHighlightColor = au.com.valrevan.R.attr.titleHighlightColor;

    public static int descriptionHighlightColor = au.com.valrevan.R.attr.descriptionHighlightColor;

    /** The login lock screens' transitions: in from the bottom, the screen beneath held still, out to the bottom. */
    public static int enterAnim = au.com.valrevan.R.anim.push_animation_enter;
    public static int holdAnim = au.com.valrevan.R.anim.keep_anim;
    public static int exitAnim = au.com.valrevan.R.anim.push_animation_exit;

    /** The shake played on an error message. */
    public static int errorShake = au.com.valrevan.R.anim.error_shake;

    /** The login screen's transitions: fading into the screen that replaces it, sliding to the screen it opens. */
    public static int replaceEnter = au.com.valrevan.R.anim.fade_in;
    public static int replaceExit = au.com.valrevan.R.anim.fade_out;
    public static int openEnter = au.com.valrevan.R.anim.enter_from_right;
    public static int openExit = au.com.valrevan.R.anim.exit_to_left;
    /** The shake that draws the eye to the login screen's forgotten-details link. */
    public static int attention = au.com.valrevan.R.anim.shake;
    /** The onboarding screen's transition to the next onboarding screen. */
    public static int activityEnter = au.com.valrevan.R.anim.enter_from_right;
    public static int activityExit = au.com.valrevan.R.anim.exit_to_left;
    /** The shake of the budget amount input when no amount is entered. */
    public static int amountErrorAnimation = au.com.valrevan.R.anim.error_shake;
}
