package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One fee charged with a repayment: its name, kind, how often it falls due, the next due date and
 * its amount.
 */
data class FeeDetailsDto(
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("frequency")
    val frequency: String? = null,
    @field:SerializedName("next_due_date")
    val nextDueDate: String? = null,
    @field:SerializedName("fee_amount")
    val feeAmount: AmountDto? = null
) : Serializable
