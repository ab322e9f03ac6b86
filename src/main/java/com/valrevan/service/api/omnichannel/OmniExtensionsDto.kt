/*
 * Optional extra fields attached to an error entry, each mapped from the same-named JSON key and
 * null when absent.
 */
package com.valrevan.service.api.omnichannel

import com.google.gson.annotations.SerializedName

data class OmniExtensionsDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("classification") val classification: String? = null,
    @SerializedName("detail") val detail: String? = null
)
