/*
 * Wraps UserDetails under the userDetailsByMac JSON key, null when that key is missing.
 */
package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserDetailsDto(
    @SerializedName("userDetailsByMac")
    var userDetailsByMac: UserDetails? = null
) : Serializable
