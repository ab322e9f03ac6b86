/*
 * Gson-mapped authorisation entry pairing a mac string and an allow_downgrade flag with a
 * ControlDto; Serializable like its field.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthorisationItemDto(
        @SerializedName("mac")
        val mac: String,
        @SerializedName("allow_downgrade")
        val allowDowngrade:Boolean,
        @SerializedName("control")
        val control: ControlDto
) : Serializable
