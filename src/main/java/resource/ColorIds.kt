package resource

import au.com.valrevan.R

/** The step-change animations of the recover screen (named ColorIds in the files that use them); each is one of the app's R.anim. */
object ColorIds {
    @JvmField val backEnter: Int = R.anim.transition_backward_enter
    @JvmField val backExit: Int = R.anim.transition_backward_exit
    @JvmField val forwardEnter: Int = R.anim.transition_forward_enter
    @JvmField val forwardExit: Int = R.anim.transition_forward_exit
}
