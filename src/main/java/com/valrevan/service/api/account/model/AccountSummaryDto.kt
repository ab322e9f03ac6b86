/*
 * Account summary with its resource id, holders and loan details. Holders and loan details are
 * mutable vars, and holders default to an empty list.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class AccountSummaryDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("account_holders")
    var accountHolders: List<AccountHoldersDto>? = listOf(),
    @SerializedName("loan_details")
    var loanDetails: LoanDetails? = null
)
