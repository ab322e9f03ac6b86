package resources

/** The colours and drawables that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val defaultColor: Int = au.com.valrevan.R.color.defaultColor
    @JvmField val defaultPayeeColor: Int = au.com.valrevan.R.color.defaultPayeeColor
    @JvmField val info_popup_background: Int = au.com.valrevan.R.color.info_popup_background
    @JvmField val rowBackground: Int = au.com.valrevan.R.drawable.row_background
    @JvmField val systemBarBackground: Int = au.com.valrevan.R.color.systemBarBackground
    @JvmField val navigation_icon_tint: Int = au.com.valrevan.R.color.navigation_icon_tint
    @JvmField val system_bar_background: Int = au.com.valrevan.R.color.system_bar_background
}
