/*
 * Gson model of the wallpaper config; JSON "feature" fills canCustomise.
 */
package au.com.valrevan.repository.wallpaper.model

import com.google.gson.annotations.SerializedName

data class WallpaperConfig (
    @SerializedName("feature")
    val canCustomise: Boolean,
    @SerializedName("wallpapers")
    val wallpapers: List<WallpaperItemConfig>
)
