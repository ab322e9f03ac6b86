/*
 * Gson-mapped currency and amount pair, both nullable, with amount held as BigDecimal.
 */
package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class AmountDto(
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("amount")
    val amount: BigDecimal?
)
