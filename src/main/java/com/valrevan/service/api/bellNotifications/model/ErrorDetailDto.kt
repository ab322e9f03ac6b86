package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * API error details DTO
 *
 * @property code Error code or identifier
 * @property message Error message
 * @property field Field name the error refers to
 */
data class ErrorDetailDto(
    @SerializedName("code")
    val code: String? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("field")
    val field: String? = null
) : Serializable
