package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A data model that represents direct debit details information.
 *
 * [changeType]     - The type of change requested in the direct debit.
 * [accountBSB]      - The BSB (Bank State Branch) number of the account.
 * [accountNumber]   - The account number of the account associated with the direct debit.
 * [accountName]     - The name of the account.
 * [directDebitType] - The type of direct debit.
 * [paymentAdviceId] - The ID of the payment advice associated with the direct debit.
 *
 */
data class DirectDebitDetailsInfo(
    @SerializedName("change_type")
    val changeType: String? = DirectDebitOperationType.CREATE.type,

    @SerializedName("account_bsb")
    val accountBSB: String? = null,

    @SerializedName("account_number")
    val accountNumber: String? = null,

    @SerializedName("account_name")
    var accountName: String? = null,

    @SerializedName("direct_debit_type")
    var directDebitType: String? = DirectDebitType.DEFAULT.type,

    @SerializedName("payment_advice_id")
    var paymentAdviceId: String? = null
) : Serializable
