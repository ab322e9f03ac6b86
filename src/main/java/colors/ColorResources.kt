package colors

/** The colours that the monitoring list screens name; each is the app's resource of the same name. */
object ColorResources {
    /** The toolbar background of the all-scans screen. */
    @JvmField val toolbar_tint: Int = au.com.valrevan.R.color.toolbar_tint
}
