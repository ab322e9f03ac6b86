package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Why a mandate could not change state: a code, and whether the change may be tried again.
 * Either may be null.
 */
data class TransitionErrorDto(
    @SerializedName("code")
    val code: String?,
    @SerializedName("retryable")
    val retryable: Boolean?
)
