/*
 * Gson wrapper that reads the eligible_accounts array as a list of EligibleAccountDto.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName

data class EligibleAccountsDto(
    @SerializedName("eligible_accounts")
    val eligibleAccounts: List<EligibleAccountDto>
)
