package app.resources

/** The drawables that these screens name; each is the app's resource of that name. */
object FeatureStringIds {
    @JvmField val filterIcon: Int = au.com.valrevan.R.drawable.filter
    @JvmField val viewDetailsIcon: Int = au.com.valrevan.R.drawable.details
}
