/*
 * Holds a decimal amount, its currency code and an unlimited flag, all nullable.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class DailyLimitAmount(
    val amount: BigDecimal?,
    val currency: String?,

    @SerializedName("is_unlimited")
    val isUnlimited: Boolean?
)
