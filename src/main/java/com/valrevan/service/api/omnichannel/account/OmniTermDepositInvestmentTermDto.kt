/*
 * Holds a term deposit's investment term as a numeric value and a unit string, both null when
 * absent.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OmniTermDepositInvestmentTermDto(
    @SerializedName("value")
    val value: Int? = null,
    @SerializedName("unit")
    val unit: String? = null
) : Serializable
