package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The dashboard wallpaper the customer chose: its type, and the settings of a custom or weather
 * wallpaper.
 */
data class WallpaperDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("customExtraParam")
    val customExtraParam: CustomWallpaperDetails? = null,
    @SerializedName("weatherExtraParam")
    val weatherExtraParam: WeatherWallpaperDetails? = null
) : Serializable
