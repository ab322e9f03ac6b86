package app.resources

/** The drawables that these files name; each is the app's resource of that name. */
object IconResources {
    @JvmField val resultIcon: Int = au.com.valrevan.R.drawable.resultIcon
}
