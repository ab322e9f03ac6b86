package common

/** The shared strings that these files name; each is one of the app's string resources. */
object CommonStrings {
    /** The label of a result screen's main button. */
    @JvmField val primaryButtonText: Int = au.com.valrevan.R.string.primaryButtonText
}
