package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * The accounts the service lists with a limited summary each; null when the response has none.
 */
data class AccountsWithLimitedSummaryDto(
    @field:SerializedName("accounts")
    val accounts: List<LimitedAccountSummaryDto>? = null
)
