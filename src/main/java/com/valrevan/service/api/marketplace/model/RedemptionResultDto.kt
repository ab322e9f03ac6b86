package com.valrevan.service.api.marketplace.model

import com.google.gson.annotations.SerializedName

/**
 * The result of a redemption: the points balance left, and where the reward went.
 */
data class RedemptionResultDto(
    @SerializedName("availableBalance")
    val availableBalance: String? = null,

    @SerializedName("rewardsRecipient")
    val rewardsRecipientDto: RewardsRecipientDto? = null
) {
    data class RewardsRecipientDto(
        @SerializedName("url")
        val url: String? = null
    )
}
