/*
 * Middle layer that holds the account_summary object found under data; it is null when absent.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class AccountSummaryDataDto(
    @SerializedName("account_summary")
    val accountSummary: AccountSummaryDto? = null
)
