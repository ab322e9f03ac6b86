/*
 * Pairs a payee nickname with nested account and biller objects, both Serializable like it, read
 * by Gson.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbPayeeDto(
        @SerializedName("nickname") var nickname: String? = null,
        @SerializedName("bank_account") var bankAccount: BbAccountDto? = null,
        @SerializedName("bpay_biller") var biller: BbBillerDto? = null) : Serializable
