package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * One rule of the notification catalogue: a name and its value.
 */
data class RuleDto(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("value")
    var value: String? = null
)
