/*
 * Nominated account read by Gson from snake_case keys; it is Serializable, and accountName alone
 * is a var that can change after creation.
 */
package com.valrevan.service.api.account.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NominatedAccountType(
    @SerializedName("account_bsb")
    val accountBSB: String? = null,
    @SerializedName("account_number")
    val accountNumber: String? = null,
    @SerializedName("account_name")
    var accountName: String? = null

) : Serializable
