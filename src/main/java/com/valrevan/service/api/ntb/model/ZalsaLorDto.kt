package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The error of a new-to-bank error body: its code and, for "MULTI_ERRORS", the errors it groups.
 */
data class ZalsaLorDto(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("errors")
    val errorList: List<ErrorDto>? = null
) : Serializable
