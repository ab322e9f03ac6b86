/*
 * Gson-mapped code and message pair nested inside ErrorResponseV2; either may be absent.
 */
package com.valrevan.service.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class ErrorV2Dto(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null
) : Serializable
