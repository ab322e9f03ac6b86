package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user related to the signed-in one, identified by its MAC.
 */
data class RelatedUserMac(
    @SerializedName("mac")
    val mac: MacDetail? = null
) : Serializable
