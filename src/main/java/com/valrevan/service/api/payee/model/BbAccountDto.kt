/*
 * Holds a bank account's name, number and BSB code, read by Gson from snake_case JSON keys.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BbAccountDto(
        @SerializedName("account_name") var accountName: String? = null,
        @SerializedName("account_number") var accountNumber: String? = null,
        @SerializedName("bsb_code") var bsbCode: String? = null) : Serializable
