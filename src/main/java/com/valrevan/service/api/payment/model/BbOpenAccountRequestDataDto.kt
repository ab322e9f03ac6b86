/*
 * Puts an optional initiation object under the JSON key initiation for Gson.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BbOpenAccountRequestDataDto(
    @SerializedName("initiation")
    var initiation: BbOpenAccountInitiation? = null
) : Serializable
