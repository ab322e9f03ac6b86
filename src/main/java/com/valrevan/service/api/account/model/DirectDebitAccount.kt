package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One account that direct debits to or from the account being closed, with the kind of nomination
 * it holds. bsbWithAccountNumber is the display form of the account that the rows are keyed by.
 */
data class DirectDebitAccount(
    @SerializedName("account_bsb")
    val accountBSB: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("bsb_with_account_number")
    val bsbWithAccountNumber: String? = null,
    @SerializedName("account_name")
    val accountName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("nomination_type")
    val nominationType: NominationType? = null
) : Serializable
