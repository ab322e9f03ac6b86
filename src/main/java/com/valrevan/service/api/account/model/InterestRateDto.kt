/*
 * Carries a resource id and its optional list of rate tier sets, read by Gson from "tier_sets".
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class InterestRateDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,

    @SerializedName("tier_sets")
    val tierSets: List<InterestRateSetDto>? = null
) : Dto()
