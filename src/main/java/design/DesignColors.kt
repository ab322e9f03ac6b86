package design

/** The design colours that these files name; each is the app's colour resource of the same name. */
object DesignColors {
    @JvmField val background: Int = au.com.valrevan.R.color.background
    @JvmField val defaultIconTint: Int = au.com.valrevan.R.color.defaultIconTint
    @JvmField val navigation_icon: Int = au.com.valrevan.R.color.navigation_icon
    @JvmField val progress_background: Int = au.com.valrevan.R.color.progress_background
    @JvmField val system_bar: Int = au.com.valrevan.R.color.system_bar
    @JvmField val toolbar_icon: Int = au.com.valrevan.R.color.toolbar_icon
}
