/*
 * Holds how often interest is paid and by what method, both as strings mapped from JSON.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Has the same two fields as OmniDefaultInstructionDetailsDto but no term.
 */
data class OmniInterestPaymentInstructionDetailsDto (

        @SerializedName("interestPaymentFrequency")
        val interestPaymentFrequency: String? =null,

        @SerializedName("interestPaymentMethod")
        val interestPaymentMethod: String? =null

) : Serializable
