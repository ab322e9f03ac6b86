package app.resources.view

/** The drawables that these files name; each is the app's resource of that name. */
object IconResources {
    @JvmField val confirmIcon: Int = au.com.valrevan.R.drawable.confirm_icon
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val externalLinkIcon: Int = au.com.valrevan.R.drawable.external_link_icon
}
