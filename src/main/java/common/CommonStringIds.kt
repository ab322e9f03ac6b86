package common

/**
 * String ids shared by many screens, under the names the Compose screens read them by.
 */
object CommonStringIds {
    /** The accessible label of a back arrow. */
    @JvmField val back: Int = au.com.valrevan.R.string.back
}
