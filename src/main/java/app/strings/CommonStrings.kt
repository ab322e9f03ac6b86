package app.strings

/** The shared strings that these files name; each is one of the app's string resources. */
object CommonStrings {
    /** The label of the pill on a payment agreement that has been changed. */
    @JvmField val modified: Int = au.com.valrevan.R.string.pill_modified
}
