/*
 * Models one loan account within an offer, mapping JSON keys to fields through Gson's
 * SerializedName annotations.
 */
package com.valrevan.service.api.quabeza.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so keys missing from the JSON leave their fields null.
 */
data class FaLoanAccountDto(
    @SerializedName("resourceId")
    val resourceId: String? = null,
    @SerializedName("faRepayment")
    val faRepayment: FaRepaymentDto? = null,
    @SerializedName("currentRepayment")
    val currentRepayment: FaRepaymentDto? = null,
    @SerializedName("indicativeOngoingRepayment")
    val indicativeOngoingRepayment: FaRepaymentDto? = null
) : Serializable
