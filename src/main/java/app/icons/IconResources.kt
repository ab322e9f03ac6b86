package app.icons

/** The drawables that these files name; each is the app's resource of the same name. */
object IconResources {
    @JvmField val chevron: Int = au.com.valrevan.R.drawable.chevron
    @JvmField val close: Int = au.com.valrevan.R.drawable.close
    @JvmField val ctaIcon: Int = au.com.valrevan.R.drawable.cta_icon
    @JvmField val error: Int = au.com.valrevan.R.drawable.error
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val icBack: Int = au.com.valrevan.R.drawable.ic_back
    @JvmField val icEdit: Int = au.com.valrevan.R.drawable.ic_edit
    @JvmField val iconChevron: Int = au.com.valrevan.R.drawable.icon_chevron
    @JvmField val infoIcon: Int = au.com.valrevan.R.drawable.info_icon
    @JvmField val successImage: Int = au.com.valrevan.R.drawable.success_image
    /** The empty search results illustration (SearchLandingBodyKt). */
    @JvmField val notFoundIndicator: Int = au.com.valrevan.R.drawable.ic_search_empty
}
