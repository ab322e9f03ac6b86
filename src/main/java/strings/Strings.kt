package strings

/** The strings that these files name; each is one of the app's string resources. */
object Strings {
    /** The hint of an empty amount field: a zero amount, "0.00". */
    @JvmField val placeholderText: Int = au.com.valrevan.R.string.amount_placeholder_text
}
