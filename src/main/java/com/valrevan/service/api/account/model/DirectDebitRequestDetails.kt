package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A data class representing the details of a direct debit request.
 *
 * @property identifier The identifier of the direct debit.
 * @property accountBSB The BSB (Bank State Branch) of the direct debit.
 * @property accountNumber The account number associated with the direct debit.
 * @property accountName The account name of the direct debit.
 */
data class DirectDebitRequestDetails(
    @SerializedName("identifier")
    val identifier: String? = null,

    @SerializedName("bsbCode")
    val accountBSB: String? = null,

    @SerializedName("accountNumber")
    val accountNumber: String? = null,

    @SerializedName("accountName")
    var accountName: String? = null
) : Serializable
