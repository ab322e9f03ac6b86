package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.termdeposit.model.InvestmentDto

/**
 * Response for the TD account details.
 */
class TdAccountDetailsDto(
    @field:SerializedName("investment")
    val investment: InvestmentDto?
)
