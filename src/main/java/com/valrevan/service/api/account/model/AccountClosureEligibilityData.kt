/*
 * Gson-parsed answer to whether an account can be closed. It holds the eligibility flag, the
 * direct-debit accounts, a code, and three UnclearedFunds values: uncleared funds, closing balance
 * and pending transactions. Because every field defaults to null, Kotlin also generates a
 * no-argument constructor.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountClosureEligibilityData(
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
    val code: ClosureEligibilityCode? = null
) : Serializable
