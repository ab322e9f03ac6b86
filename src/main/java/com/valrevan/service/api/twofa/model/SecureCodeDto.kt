package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

/**
 * The secure code that was sent again; id names it.
 */
data class SecureCodeDto(
        @SerializedName("id")
        val id: String? = null
)
