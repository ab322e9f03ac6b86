package res

/** The array resources that these files name; each is the app's resource of the same name. */
object ArrayIds {
    @JvmField val swipe_refresh_progress_colors: Int = au.com.valrevan.R.array.swipe_refresh_progress_colors
}
