/*
 * Holds one error entry's five optional strings, each filled by Gson from the JSON key of the same
 * name.
 */
package com.valrevan.service.api.bos.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class ErrorDetailsDto(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("issue")
    val issue: String? = null,

    @SerializedName("field")
    val field: String? = null,

    @SerializedName("location")
    val location: String? = null,

    @SerializedName("value")
    val value: String? = null

) : Serializable
