/*
 * Outermost request body, which nests the request data under the JSON key data.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BbOpenAccountRequestPayloadDto(
    @SerializedName("data")
    var data: BbOpenAccountRequestDataDto? = null
) : Serializable
