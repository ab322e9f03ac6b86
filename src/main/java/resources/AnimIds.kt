package resources

import au.com.valrevan.R

/** The animations that the screens name; each is one of the app's R.anim. */
object AnimIds {
    /** A screen opened from the splash fades in over the one it replaces. */
    @JvmField val enterAnimation: Int = R.anim.transition_fade_enter
    @JvmField val exitAnimation: Int = R.anim.transition_fade_exit
    @JvmField val enter: Int = R.anim.transition_enter
    @JvmField val exit: Int = R.anim.transition_exit
    @JvmField val slide_from_right: Int = R.anim.transition_forward_enter
    @JvmField val slide_to_left: Int = R.anim.transition_forward_exit
    @JvmField val fade_in: Int = R.anim.transition_fade_enter
    @JvmField val fade_out: Int = R.anim.transition_fade_exit
    @JvmField val pop_exit: Int = R.anim.pop_exit
    @JvmField val enter_anim: Int = R.anim.fragment_enter
    @JvmField val exit_anim: Int = R.anim.fragment_exit
    @JvmField val pop_exit_anim: Int = R.anim.pop_exit
    @JvmField val shake: Int = R.anim.shake
    /** An announcement (updated terms) slides up over the screen and leaves downwards. */
    @JvmField val announcementEnter: Int = R.anim.slide_up
    @JvmField val announcementExit: Int = R.anim.slide_out_down
}
