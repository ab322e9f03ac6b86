package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to declining a joint account application: a status code such as "alreadyDeclined"
 * or "invalidRequest".
 */
data class DeclinationDto(
    @SerializedName("status")
    val status: String
)
