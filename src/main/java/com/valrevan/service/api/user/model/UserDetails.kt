/*
 * Holds a user's biometric flag, mac detail and related users read from JSON; each field is null
 * when its key is absent.
 */
package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserDetails(
    @SerializedName("hasBiometric")
    val hasBiometric: Boolean? = null,
    @SerializedName("mac")
    var mac: MacDetail? = null,
    @SerializedName("relatedUsers")
    var relatedUsers: List<RelatedUserMac>? = null
) : Serializable
