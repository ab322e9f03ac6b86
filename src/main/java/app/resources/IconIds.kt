package app.resources

/** The drawables that these files name; each is the app's resource of that name. */
object IconIds {
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val successIcon: Int = au.com.valrevan.R.drawable.success_icon
}
