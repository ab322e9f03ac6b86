package res

/** The card strings that these files name; each is the app's resource of the same name. */
object CardStrings {
    @JvmField val cvvError: Int = au.com.valrevan.R.string.cvv_error
}
