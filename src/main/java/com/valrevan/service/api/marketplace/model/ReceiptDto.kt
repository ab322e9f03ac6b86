package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * The receipt of a redemption: its result under "orderResult".
 */
data class ReceiptDto(
    @SerializedName("orderResult")
    val orderResultDto: RedemptionResultDto? = null
)
