package app.resources5

/** The error page's icon and texts that these files name; each is the app's resource of the same name. */
object ErrorResources {
    @JvmField val errorButton: Int = au.com.valrevan.R.string.errorButton
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val errorMessage: Int = au.com.valrevan.R.string.errorMessage
    @JvmField val errorTitle: Int = au.com.valrevan.R.string.errorTitle
}
