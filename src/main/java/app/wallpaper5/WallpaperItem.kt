/*
 * Wraps a Wallpaper and maps its type string to title and summary string resources for six
 * supported types. Any other type throws IllegalStateException. Equality and hashing delegate to
 * the wrapped wallpaper, so two items built from equal wallpapers are interchangeable in
 * collections.
 */
package app.wallpaper5

import androidx.annotation.StringRes
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import java.io.Serializable
import strings.WallpaperStrings

class WallpaperItem(val wallpaper: Wallpaper) : Serializable {

    /**
     * Matching is exact and case-sensitive, so "Weather" falls to the else branch and throws.
     * WallpaperCombiner calls the summary getter to drop unsupported types, so both getters must
     * accept the same set of types, or a kept item could still throw here.
     */
    @StringRes
    fun getTitleResource() = when (wallpaper.type) {
        "timeOfDay" -> WallpaperStrings.TIME_OF_DAY_TITLE
        "weather" -> WallpaperStrings.WEATHER_TITLE
        "seasons" -> WallpaperStrings.SEASONS_TITLE
        "slate_grey" -> WallpaperStrings.SLATE_GREY_TITLE
        "legacy_surfer" -> WallpaperStrings.LEGACY_SURFER_TITLE
        "custom" -> WallpaperStrings.CUSTOM_TITLE
        else -> throw IllegalStateException("type ${wallpaper.type} not supported")
    }

    @StringRes
    fun getSummaryResource() = when (wallpaper.type) {
        "timeOfDay" -> WallpaperStrings.TIME_OF_DAY_SUMMARY
        "weather" -> WallpaperStrings.WEATHER_SUMMARY
        "seasons" -> WallpaperStrings.SEASONS_SUMMARY
        "slate_grey" -> WallpaperStrings.SLATE_GREY_SUMMARY
        "legacy_surfer" -> WallpaperStrings.LEGACY_SURFER_SUMMARY
        "custom" -> WallpaperStrings.CUSTOM_SUMMARY
        else -> throw IllegalStateException("type ${wallpaper.type} not supported")
    }

    /**
     * Only the wrapped wallpaper is compared, which keeps equals consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WallpaperItem) return false

        if (wallpaper != other.wallpaper) return false

        return true
    }

    override fun hashCode(): Int {
        return wallpaper.hashCode()
    }

    override fun toString(): String {
        return "WallpaperSelectable(wallpaper=$wallpaper)"
    }
}
