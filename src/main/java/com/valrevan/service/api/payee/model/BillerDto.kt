package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A BPAY biller looked up by its code, with its short name.
 */
data class BillerDto(
    @SerializedName("billerCode") val billerCode: String? = null,
    @SerializedName("billerShortName") val billerShortName: String? = null
) : Serializable
