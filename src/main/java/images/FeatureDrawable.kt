package images

/** The feature illustrations these screens name; each is one of the app's drawables. */
object FeatureDrawable {
    /** The illustration of the app-upgrade sheet. */
    @JvmField val updated: Int = au.com.valrevan.R.drawable.forced_upgrade_illustration
}
