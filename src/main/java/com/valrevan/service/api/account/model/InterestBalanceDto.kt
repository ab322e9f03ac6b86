/*
 * Maps one JSON interest-balance record through Gson's @SerializedName keys, grouping charged,
 * earned and saved interest details under a resource id.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class InterestBalanceDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("interest_charged")
    val interestCharged: InterestDetailsDto? = null,
    @SerializedName("interest_earned")
    val interestEarned: InterestDetailsDto? = null,
    @SerializedName("interest_saved")
    val interestSaved: InterestDetailsDto? = null
) : Dto()
