package app.ui.res

/** The drawables that these files name; each is the app's drawable of that name. */
object DrawableRes {
    @JvmField val backIcon: Int = au.com.valrevan.R.drawable.back_icon
}
