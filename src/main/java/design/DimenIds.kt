package design

/** The size and stroke of the wallpaper details screen's close/arrow icon. */
object DimenIds {
    @JvmField val navIconSize: Int = au.com.valrevan.R.dimen.navIconSize
    @JvmField val navIconStroke: Int = au.com.valrevan.R.dimen.navIconStroke
}
