/*
 * Serializable Gson model for an opening deposit that groups an instructed amount with account
 * information; either part may be absent and stays null.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BbOpenAccountOpeningDeposit(
    @SerializedName("instructed_amount")
    var instructedAmount: BbOpenAccountInstructedAmount? = null,
    @SerializedName("account_information")
    var accountInformation: BbOpenAccountAccountInformation? = null
) : Serializable
