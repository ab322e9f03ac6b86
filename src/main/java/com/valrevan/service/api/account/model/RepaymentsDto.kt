package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The repayment details of one loan or card account, as listed by the repayments endpoint. Keys
 * missing from the response stay null.
 */
data class RepaymentsDto(
    @field:SerializedName("resource_id")
    val resourceId: String? = null,
    @field:SerializedName("change_state_id")
    val changeStateId: String? = null,
    @field:SerializedName("repayment_details")
    val repaymentDetails: RepaymentDetailsDto? = null,
    @field:SerializedName("total_repayment")
    val totalRepayment: TotalRepaymentDto? = null,
    @field:SerializedName("balloon_amount")
    val balloonAmount: BalloonAmountDto? = null,
    @field:SerializedName("fee_details")
    val feeDetails: List<FeeDetailsDto>? = null
) : Serializable {

    /**
     * When the next repayment falls due and the amounts that make it up.
     */
    data class RepaymentDetailsDto(
        @field:SerializedName("repayment_expiry_date")
        val repaymentExpiryDate: String? = null,
        @field:SerializedName("repayment_type")
        val repaymentType: String? = null,
        @field:SerializedName("repayment_frequency")
        val repaymentFrequency: String? = null,
        @field:SerializedName("repayment_due_date")
        val repaymentDueDate: String? = null,
        @field:SerializedName("closing_balance_amount")
        val closingBalanceAmount: AmountDto? = null,
        @field:SerializedName("repayment_amount")
        val repaymentAmount: AmountDto? = null,
        @field:SerializedName("minimum_payment")
        val minimumPayment: AmountDto? = null,
        @field:SerializedName("interest_free_repayment_amount")
        val interestFreeRepaymentAmount: AmountDto? = null,
        @field:SerializedName("grace_amount")
        val graceAmount: AmountDto? = null,
        @field:SerializedName("repayments_made_amount")
        val repaymentsMadeAmount: AmountDto? = null,
        @field:SerializedName("pending_amount")
        val pendingAmount: AmountDto? = null,
        @field:SerializedName("overdue_amount")
        val overDueAmount: AmountDto? = null,
        @field:SerializedName("over_limit_amount")
        val overLimitAmount: AmountDto? = null,
        @field:SerializedName("direct_debit_details")
        val directDebitDetails: List<DirectDebitDetailDto>? = null
    ) : Serializable
}
