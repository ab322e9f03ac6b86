package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * How to reach a merchant: its phone number and website.
 */
data class MerchantDetailsDto(
    @SerializedName("phoneNumber") val phoneNumber: String? = null,
    @SerializedName("urlLink") val urlLink: String? = null
) : Serializable
