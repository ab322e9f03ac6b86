/*
 * Gson-mapped control with type, context and duration as non-null strings; field-for-field the
 * same as ControlDto.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Control(
    @SerializedName("type")
    val type: String,
    @SerializedName("context")
    val context: String,
    @SerializedName("duration")
    val duration: String
) : Serializable
