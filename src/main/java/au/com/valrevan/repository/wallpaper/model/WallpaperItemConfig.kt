/*
 * Gson model of one wallpaper entry; an absent type or refresh_rate_seconds stays null.
 */
package au.com.valrevan.repository.wallpaper.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WallpaperItemConfig (
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("refresh_rate_seconds")
    val refreshRateSeconds: Int? = null
) : Serializable
