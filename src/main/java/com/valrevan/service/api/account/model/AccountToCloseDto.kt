/*
 * Describes an account to close by its resource id, available balance, nominated account and
 * payment type, all nullable and defaulting to null. Because it uses Java serialization, a
 * non-null nominatedAccount must itself be serializable for writing to succeed.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class AccountToCloseDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("available_balance")
    val availableBalance: BigDecimal? = null,
    @SerializedName("nominated_account")
    val nominatedAccount: NominatedAccountType? = null,
    @SerializedName("payment_type")
    val paymentType: String? = null
) : Serializable
