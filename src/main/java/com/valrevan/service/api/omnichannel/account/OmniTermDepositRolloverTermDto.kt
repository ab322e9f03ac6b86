/*
 * Holds the rollover term nested in a maturity instruction as a numeric value and unit, both
 * nullable.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OmniTermDepositRolloverTermDto(
    @SerializedName("value")
    val value: Int? = null,
    @SerializedName("unit")
    val unit: String? = null
) : Serializable
