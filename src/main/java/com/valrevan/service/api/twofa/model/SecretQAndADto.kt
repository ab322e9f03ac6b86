/*
 * Gson-mapped secret question and answer pair, either of which may be null.
 */
package com.valrevan.service.api.twofa.model

import com.google.gson.annotations.SerializedName

data class SecretQAndADto(
        @SerializedName("q")
        val question: String?,

        @SerializedName("a")
        val answer: String?
)
