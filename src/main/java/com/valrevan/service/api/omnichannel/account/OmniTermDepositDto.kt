/*
 * Models one term deposit as Gson reads it from JSON, nesting the grace period, interest payment
 * and default instruction DTOs alongside term and maturity data. Dates stay raw strings. Every
 * field is nullable with a null default, so a partial payload still deserialises and any absent
 * field stays null.
 */
package com.valrevan.service.api.omnichannel.account

import annotations.PropertyMarker

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OmniTermDepositDto (

        @SerializedName("maturityDate")
        val maturityDate: String? =null,

        @SerializedName("investmentTerm")
        val investmentTerm: OmniTermDepositInvestmentTermDto? =null,

        @property:PropertyMarker
        @SerializedName("instruction")
        val instruction: String? =null,

        @SerializedName("rolloverTerm")
        val rolloverTerm: OmniTermDepositRolloverTermDto? =null,

        @SerializedName("startDate")
        val startDate: String? =null,

        @SerializedName("gracePeriod")
        val gracePeriod: OmniGracePeriodDetailsDto? =null,

        @SerializedName("interestPaymentInstruction")
        val interestPaymentInstruction: OmniInterestPaymentInstructionDetailsDto? =null,

        @SerializedName("maturityInstructions")
        val maturityInstructions: List<OmniTermDepositMaturityInstructionDetailsDto>? =null,

        @SerializedName("defaultInstruction")
        val defaultInstruction: OmniDefaultInstructionDetailsDto? =null

) : Serializable
