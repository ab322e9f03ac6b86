/*
 * Control settings for an AuthorisationItemDto: type, context and duration as Gson-mapped strings,
 * Serializable along with its parent item.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ControlDto(
        @SerializedName("type")
        val type: String,
        @SerializedName("context")
        val context: String,
        @SerializedName("duration")
        val duration: String
) : Serializable
