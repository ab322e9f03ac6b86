/*
 * Pairs a key with a value; both are optional strings.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class AlertLinkDto(
        @SerializedName("key")
        var key: String?,
        @SerializedName("value")
        var value: String?
)
