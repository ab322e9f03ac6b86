package app.res

import au.com.valrevan.R

/** String resources of the account screens' error states. */
object ErrorStrings {
    /** The label of the button that loads the screen again after an error. */
    @JvmField val retryButtonText: Int = R.string.try_again
}
