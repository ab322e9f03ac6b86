package app.res.ids2;

/**
 * Values rise with the suffix, 2130771999 to 2130772048, and all lie below every LayoutIds value.
 */
public final class AttrIds {

    public static int attr1 = 2130771999;

    public static int attr2 = 2130772002;

    public static int attr3 = 2130772012;

    public static int attr4 = 2130772014;

    public static int attr5 = 2130772033;

    public static int attr6 = 2130772037;

    public static int attr7 = 2130772039;

    public static int attr8 = 2130772041;

    public static int attr9 = 2130772044;

    public static int attr10 = 2130772047;

    public static int attr11 = 2130772048;

    /** The screen transition animations that TransitionAnim hands to activity launches. */
    public static int forwardEnter = au.com.valrevan.R.anim.transition_forward_enter;
    public static int forwardExit = au.com.valrevan.R.anim.transition_forward_exit;
    public static int forwardReturnExit = au.com.valrevan.R.anim.transition_forward_return_exit;
    public static int backwardEnter = au.com.valrevan.R.anim.transition_backward_enter;
    public static int backwardExit = au.com.valrevan.R.anim.transition_backward_exit;
    public static int backwardReturnEnter = au.com.valrevan.R.anim.transition_backward_return_enter;
    public static int backwardReturnExit = au.com.valrevan.R.anim.transition_backward_return_exit;
    /** The card flow's fragment transitions: the screen below leaves to the start. */
    public static int exitAnim = au.com.valrevan.R.anim.exit_to_left;
    public static int fadeEnter = au.com.valrevan.R.anim.transition_fade_enter;
    public static int fadeExit = au.com.valrevan.R.anim.transition_fade_exit;
    public static int fadeReturnExit = au.com.valrevan.R.anim.transition_fade_return_exit;
    /** The direct debit flow's fragment transitions: in from the end, held, out to the end. */
    public static int enterAnim = au.com.valrevan.R.anim.enter_from_right;
    public static int holdAnim = au.com.valrevan.R.anim.no_animation;
    public static int popExitAnim = au.com.valrevan.R.anim.exit_to_right;
}
