/*
 * Gson-mapped uncleared amount with its currency, cr_dr_code and clearance date string, all
 * nullable; it relies on java.io.Serializable rather than hand-written parceling.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class UnclearedFunds(
    @field:SerializedName("amount")
    val amount: BigDecimal? = null,
        @field:SerializedName("currency")
    val currency: String? = null,
        @field:SerializedName("cr_dr_code")
    val crDrCode: String? = null,
        @field:SerializedName("clearance_date")
    val clearanceDate: String? = null) : Serializable
