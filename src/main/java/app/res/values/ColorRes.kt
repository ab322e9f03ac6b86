package app.res.values

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val nav_icon: Int = au.com.valrevan.R.color.nav_icon
}
