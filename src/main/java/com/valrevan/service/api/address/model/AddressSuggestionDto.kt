package com.valrevan.service.api.address.model

import com.google.gson.annotations.SerializedName

/**
 * One address the search suggests: its id (to fetch the details with), the text shown, and
 * whether it is a PO box.
 */
data class AddressSuggestionDto(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("label")
    val label: String? = null,

    @SerializedName("isPoBox")
    val isPoBox: Boolean? = null
)
