package resources

/** The icons that these files name; each is the app's drawable of that meaning. */
object IconResources {
    @JvmField val icWarning: Int = au.com.valrevan.R.drawable.warning_icon
}
