package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * What to do with a term deposit at maturity or in its grace period: the instruction and when to
 * carry it out, and for a rollover the new term and how interest is paid. Values are the
 * service's names; a WITHDRAW sends no term, frequency or method.
 */
data class CashTermDepositMaturityInstructionInputDto(
    @SerializedName("resourceId") val resourceId: String,
    @SerializedName("instructionProcessing") val instructionProcessing: String? = null,
    @SerializedName("maturityInstruction") val maturityInstruction: String,
    @SerializedName("maturityInstructionExecutionDate") val maturityInstructionExecutionDate: String? = null,
    @SerializedName("rollOverTerm") val rollOverTerm: TermDepositTermInputDto? = null,
    @SerializedName("interestPaymentFrequency") val interestPaymentFrequency: String? = null,
    @SerializedName("interestPaymentMethod") val interestPaymentMethod: String? = null
)
