/*
 * Carries the PayID string to search for a payee, serialized with Gson.
 */
package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName

data class SearchPayIdPayeeDto(
    @SerializedName("payId")
    val payId: String
)
