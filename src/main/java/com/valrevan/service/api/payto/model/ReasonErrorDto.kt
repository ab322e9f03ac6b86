package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Why a mandate was refused, as a code; the code may be null.
 */
data class ReasonErrorDto(
    @SerializedName("code")
    val code: String?
)
