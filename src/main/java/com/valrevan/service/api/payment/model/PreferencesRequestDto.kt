package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

/**
 * Changes the category, notes, tags and flags of the listed transactions; a null field is left
 * as it is.
 */
data class PreferencesRequestDto(
    @SerializedName("ids") val transactionsIds: List<String>,
    @SerializedName("category") val category: String? = null,
    @SerializedName("notes") val notes: String? = null,
    @SerializedName("flags") val flags: FlagsDto? = null,
    @SerializedName("tags") val tags: List<String>? = null
)
