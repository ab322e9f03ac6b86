package uiresources

/** The strings that these files name; each is the app's resource of the same name. */
object Strings {
    @JvmField val emailAddressTitle: Int = au.com.valrevan.R.string.emailAddressTitle
}
