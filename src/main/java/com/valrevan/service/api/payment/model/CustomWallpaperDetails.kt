/*
 * Carries an optional image name, which Gson reads from the imageName key.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomWallpaperDetails(
    @SerializedName("imageName")
    val imageName: String? = null
) : Serializable
