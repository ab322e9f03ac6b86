/*
 * Carries the code, title and detail of an error response, each null when absent.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConsentErrorDto(
    @SerializedName("code") val code: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("detail") val detail: String? = null,
) : Serializable
