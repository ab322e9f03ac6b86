package drawablestate

import au.com.valrevan.R

/**
 * Custom drawable states that the app's views merge into their drawable state.
 */
object DrawableStates {
    /** Set while a view shows an error, so state-list drawables can draw the error look. */
    @JvmField
    val stateError: Int = R.attr.state_error
}
