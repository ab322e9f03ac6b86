/*
 * Names the wallpaper screen's string resource ids with upper-case fields, each mapped to a
 * lower-case resource with a wallpaper_ prefix. @JvmField turns each into a static field for Java,
 * read once from R when the object is first used.
 */
package strings

/** The wallpaper strings that these files name; each is the app's resource of that name in lower case. */
object WallpaperStrings {
    /**
     * Six choices, each a _TITLE and _SUMMARY pair, come before the two error strings.
     */
    @JvmField val TIME_OF_DAY_TITLE: Int = au.com.valrevan.R.string.wallpaper_time_of_day_title
    @JvmField val TIME_OF_DAY_SUMMARY: Int = au.com.valrevan.R.string.wallpaper_time_of_day_summary
    @JvmField val WEATHER_TITLE: Int = au.com.valrevan.R.string.wallpaper_weather_title
    @JvmField val WEATHER_SUMMARY: Int = au.com.valrevan.R.string.wallpaper_weather_summary
    @JvmField val SEASONS_TITLE: Int = au.com.valrevan.R.string.wallpaper_seasons_title
    @JvmField val SEASONS_SUMMARY: Int = au.com.valrevan.R.string.wallpaper_seasons_summary
    @JvmField val SLATE_GREY_TITLE: Int = au.com.valrevan.R.string.wallpaper_slate_grey_title
    @JvmField val SLATE_GREY_SUMMARY: Int = au.com.valrevan.R.string.wallpaper_slate_grey_summary
    @JvmField val LEGACY_SURFER_TITLE: Int = au.com.valrevan.R.string.wallpaper_legacy_surfer_title
    @JvmField val LEGACY_SURFER_SUMMARY: Int = au.com.valrevan.R.string.wallpaper_legacy_surfer_summary
    @JvmField val CUSTOM_TITLE: Int = au.com.valrevan.R.string.wallpaper_custom_title
    @JvmField val CUSTOM_SUMMARY: Int = au.com.valrevan.R.string.wallpaper_custom_summary
    /**
     * The two error ids close the object, and neither has a summary paired with it.
     */
    @JvmField val ERROR_NOT_SAVED: Int = au.com.valrevan.R.string.wallpaper_error_not_saved
    @JvmField val ERROR_WALLPAPER_SAVED: Int = au.com.valrevan.R.string.wallpaper_error_wallpaper_saved
}
