package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Like AccountClosureEligibilityData, but the v3 answer can give several reasons at once, so
 * "code" is a list.
 */
data class AccountClosureEligibilityV3Data(
    @SerializedName("eligible")
    val eligible: Boolean? = null,

    @SerializedName("direct_debit_accounts")
    val directDebitAccounts: List<DirectDebitAccount>? = null,

    @SerializedName("uncleared_funds")
    val unclearedFunds: UnclearedFunds? = null,

    @SerializedName("closing_balance")
    val closingBalance: UnclearedFunds? = null,

    @SerializedName("pending_transactions")
    val pendingTransactions: UnclearedFunds? = null,

    @SerializedName("code")
    val code: List<ClosureEligibilityCode?>? = null
) : Serializable
