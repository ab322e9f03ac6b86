package res

/** The dimensions that these files name; each is the app's resource of the same name. */
object DimenIds {
    @JvmField val refreshEndOffset: Int = au.com.valrevan.R.dimen.refresh_end_offset
    @JvmField val refreshStartOffset: Int = au.com.valrevan.R.dimen.refresh_start_offset
    @JvmField val seekBarHeight: Int = au.com.valrevan.R.dimen.seek_bar_height
    @JvmField val seekBarMarkerWidth: Int = au.com.valrevan.R.dimen.seek_bar_marker_width
    @JvmField val seekBarRadius: Int = au.com.valrevan.R.dimen.seek_bar_radius
    @JvmField val toolbarHeight: Int = au.com.valrevan.R.dimen.toolbar_height
}
