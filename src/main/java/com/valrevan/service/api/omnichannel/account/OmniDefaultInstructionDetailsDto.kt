/*
 * Carries a term deposit's default instruction as Gson reads it: an investment term plus the
 * interest payment frequency and method. Each value stays null when the payload omits it.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OmniDefaultInstructionDetailsDto (

        @SerializedName("term")
        val term: OmniTermDepositInvestmentTermDto? =null,

        @SerializedName("interestPaymentFrequency")
        val interestPaymentFrequency: String? =null,

        @SerializedName("interestPaymentMethod")
        val interestPaymentMethod: String? =null

) : Serializable
