package theme

/** The drawables the new-to-bank application screens name; each is the app's resource of that name. */
object Drawables {
    /** The wallpaper behind the application steps (the new customer's login wallpaper). */
    @JvmField val background: Int = au.com.valrevan.R.drawable.ic_new_login_background
}
