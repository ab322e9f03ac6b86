package app.common

import au.com.valrevan.R

/**
 * Texts shared by many screens, as string resource ids.
 */
object CommonStrings {
    @JvmField val ERROR_RETRY: Int = R.string.try_again
}
