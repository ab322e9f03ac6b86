package app.res

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val defaultPillBackground: Int = au.com.valrevan.R.color.default_pill_background
}
