/*
 * A money value as Gson reads it: a nullable Double amount with its currency string.
 */
package com.valrevan.service.api.quabeza.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class FaAmountDto(
    @SerializedName("amount")
    val amount: Double? = null,

    @SerializedName("currency")
    val currency: String? = null
) : Dto()
