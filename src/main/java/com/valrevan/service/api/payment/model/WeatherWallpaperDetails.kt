package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Settings of the weather wallpaper: whether it follows the device's location.
 */
data class WeatherWallpaperDetails(
    @SerializedName("useLocation")
    val useLocation: Boolean? = null
) : Serializable
