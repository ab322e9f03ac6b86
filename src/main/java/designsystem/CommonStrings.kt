package designsystem

import au.com.valrevan.R

/** Strings shared across screens; each is the app's string resource of that name. */
object CommonStrings {
    @JvmField val genericError: Int = R.string.generic_error
}
