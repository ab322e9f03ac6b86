package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The accounts to be opened, each under the "accounts" key as the task's initiation holds them.
 */
data class BbOpenAccountInitiation(
    @SerializedName("accounts")
    var accounts: List<BbOpenAccountDetails>? = null
) : Serializable

/**
 * One account to open: its type (a [BbOpenAccountType] value) and its opening deposit.
 */
data class BbOpenAccountDetails(
    @SerializedName("account_type")
    var accountType: String? = null,
    @SerializedName("opening_deposit")
    var openingDeposit: BbOpenAccountOpeningDeposit? = null
) : Serializable
