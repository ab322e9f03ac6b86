/*
 * Wraps the "interest_balances" JSON array; built without arguments, the list starts empty rather
 * than null.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class InterestBalanceDtoListWrapper(
    @SerializedName("interest_balances")
    var interestBalances: List<InterestBalanceDto> = emptyList()
) : Dto()
