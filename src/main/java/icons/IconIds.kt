package icons

/** The drawables that these files name; each is the app's resource of the same name. */
object IconIds {
    @JvmField val DEFAULT: Int = au.com.valrevan.R.drawable.res_default
    @JvmField val back: Int = au.com.valrevan.R.drawable.back
    @JvmField val externalLink: Int = au.com.valrevan.R.drawable.external_link
    @JvmField val help: Int = au.com.valrevan.R.drawable.help
    @JvmField val icChevron: Int = au.com.valrevan.R.drawable.ic_chevron
    @JvmField val icError: Int = au.com.valrevan.R.drawable.ic_error
    @JvmField val icErrorBanner: Int = au.com.valrevan.R.drawable.ic_error_banner
    @JvmField val more: Int = au.com.valrevan.R.drawable.more
}
