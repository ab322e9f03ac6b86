package app.resources.icons

/** The drawables that these files name; each is the app's resource of the same name. */
object IconResources {
    @JvmField val actionTrailingIcon: Int = au.com.valrevan.R.drawable.action_trailing_icon
    @JvmField val error_icon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val linkIcon: Int = au.com.valrevan.R.drawable.link_icon
    @JvmField val selectedIcon: Int = au.com.valrevan.R.drawable.selected_icon
}
