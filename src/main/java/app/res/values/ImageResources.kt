package app.res.values

/** The images that the security settings lists name; each is one of the app's drawables. */
object ImageResources {
    /** Shown when no trusted browsers are registered: the plain browser icon. */
    @JvmField val emptyBrowsers: Int = au.com.valrevan.R.drawable.ic_browser_default
}
