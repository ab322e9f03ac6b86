package resources

import au.com.valrevan.R

/** The screen transitions that the screens name under Anims; each is one of the app's R.anim. */
object Anims {
    @JvmField val enter: Int = R.anim.transition_enter
    @JvmField val exit: Int = R.anim.transition_exit
    /** Closing a screen: the one below comes back from the left while this one leaves to the right. */
    @JvmField val close_enter: Int = R.anim.enter_from_left
    @JvmField val close_exit: Int = R.anim.exit_to_right
}
