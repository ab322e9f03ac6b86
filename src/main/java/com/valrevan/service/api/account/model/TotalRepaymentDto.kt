/*
 * Gson-mapped repayment total holding a due date string, a BigDecimal amount, a currency and a
 * cr_dr_code, all of which may be null.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class TotalRepaymentDto(
    @field:SerializedName("due_date")
    val dueDate: String? = null,
        @field:SerializedName("amount")
    val amount: BigDecimal? = null,
        @field:SerializedName("currency")
    val currency: String? = null,
        @field:SerializedName("cr_dr_code")
    val crDrCode: String? = null)
