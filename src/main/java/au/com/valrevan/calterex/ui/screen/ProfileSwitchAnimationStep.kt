/*
 * Lists the profile-switch animation steps in order, each with its duration. The timed steps add
 * up to 1780.
 */
package au.com.valrevan.calterex.ui.screen

internal enum class ProfileSwitchAnimationStep(val animationDuration:Int) {
    NOT_STARTED(0),

    AVATAR_MOVE_TO_TOP(500),

    PROFILE_NAME_FADE_IN(500),

    SWITCHING_PROFILE(0),

    SWITCH_SUCCESS_FADE_IN(600),

    CLOSE_SCREEN(180)
}
