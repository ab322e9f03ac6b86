package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One constraint of a term deposit product, e.g. a minimum balance, with its value.
 */
data class ConstraintDto(
    @SerializedName("constraintType")
    val constraintType: String? = null,
    @SerializedName("additionalValue")
    val additionalValue: String? = null
) : Serializable
