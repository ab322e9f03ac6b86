package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The business's beneficial owners; the list may be null.
 */
data class BeneficialOwnersDto(
    @SerializedName("significant_shareholders")
    val significantShareholders: List<BeneficialOwnerTypeDto>? = null
) : Serializable
