package app.res.icons

/** The drawables that these files name; each is the app's resource of that name. */
object IconResources {
    @JvmField val closeIcon: Int = au.com.valrevan.R.drawable.close_icon
    @JvmField val errorIllustration: Int = au.com.valrevan.R.drawable.error_illustration
    @JvmField val macIdPlusIcon: Int = au.com.valrevan.R.drawable.mac_id_plus_icon
    @JvmField val retryIllustration: Int = au.com.valrevan.R.drawable.retry_illustration
}
