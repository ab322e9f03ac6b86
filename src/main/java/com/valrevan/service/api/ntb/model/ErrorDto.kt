package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One of the errors grouped under a new-to-bank "MULTI_ERRORS" error.
 */
data class ErrorDto(
    @SerializedName("code")
    val code: String? = null
) : Serializable
