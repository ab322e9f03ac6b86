/*
 * Wraps the "interest_rates" JSON array; built without arguments, the list starts empty.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class InterestRateDtoListWrapper(
    @SerializedName("interest_rates")
    var interestRates: List<InterestRateDto> = emptyList()
) : Dto()
