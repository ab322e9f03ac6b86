package app.resources.layout

/** The confirmation-of-payee warnings that these files name; each is the app's resource of the same name. */
object ErrorResources {
    @JvmField val copNoMatchWarning: Int = au.com.valrevan.R.string.copNoMatchWarning
    @JvmField val copUnavailableWarning: Int = au.com.valrevan.R.string.copUnavailableWarning
}
