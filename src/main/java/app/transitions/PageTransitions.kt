package app.transitions

import au.com.valrevan.R

/**
 * Window animations for screens that finish themselves outside the activity launcher (passed to
 * overridePendingTransition).
 */
object PageTransitions {
    /** A closing screen moving back towards the end, the launcher's backward exit. */
    @JvmField
    val EXIT_DEFAULT: Int = R.anim.transition_backward_exit
}
