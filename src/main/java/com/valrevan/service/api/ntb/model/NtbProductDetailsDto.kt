package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The product the applicant applies for.
 */
data class NtbProductDetailsDto(
    @SerializedName("product_id")
    val productId: String
)
