package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A data class representing additional details of a direct debit.
 *
 * @property accountBSB (optional) The BSB (Bank State Branch) of the account.
 * @property accountNumber (optional) The account number associated with the direct debit.
 * @property accountName (optional) The account name of the direct debit.
 * @property directDebitType (optional) The type of direct debit.
 * @property lastUpdated (optional) The last update date of the direct debit.
 */
data class DirectDebitDetailsInfoV2(
    @SerializedName("accountBsb")
    val accountBSB: String? = null,

    @SerializedName("accountNumber")
    val accountNumber: String? = null,

    @SerializedName("accountName")
    var accountName: String? = null,

    @SerializedName(value = "directDebitType", alternate = ["type"])
    var directDebitType: String? = DirectDebitType.DEFAULT.type,

    @SerializedName("lastUpdated")
    val lastUpdated: String? = null,
) : Serializable
