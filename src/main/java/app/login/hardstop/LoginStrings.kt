package app.login.hardstop

/** The login strings that these files name; each is the app's resource of the same name. */
object LoginStrings {
    @JvmField val deregisteredProfileTitle: Int = au.com.valrevan.R.string.deregisteredProfileTitle
    @JvmField val deregisteredProfileMessage: Int = au.com.valrevan.R.string.deregisteredProfileMessage
}
