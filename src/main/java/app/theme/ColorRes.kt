package app.theme

/** The colours that these files name; each is the app's colour resource of the same name. */
object ColorRes {
    @JvmField val banner_error_text: Int = au.com.valrevan.R.color.banner_error_text
    @JvmField val banner_warning_text: Int = au.com.valrevan.R.color.banner_warning_text
    @JvmField val chartLine: Int = au.com.valrevan.R.color.chartLine
    @JvmField val defaultTextColor: Int = au.com.valrevan.R.color.defaultTextColor
    @JvmField val iconTint: Int = au.com.valrevan.R.color.iconTint
    @JvmField val linkColor: Int = au.com.valrevan.R.color.linkColor
    @JvmField val selectedTextColor: Int = au.com.valrevan.R.color.selectedTextColor
    @JvmField val themeColor: Int = au.com.valrevan.R.color.themeColor
    @JvmField val toolbar_background: Int = au.com.valrevan.R.color.toolbar_background
}
