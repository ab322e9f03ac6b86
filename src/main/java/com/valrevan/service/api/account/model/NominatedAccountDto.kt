/*
 * Gson model of a nominated account's BSB, number and name under camelCase JSON keys; an absent
 * key leaves its field null.
 */
package com.valrevan.service.api.account.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NominatedAccountDto(
    @SerializedName("bsb")
    val bsb: String? = null,
    @SerializedName("accountNumber")
    val accountNumber: String? = null,
    @SerializedName("accountName")
    val accountName: String? = null

)
