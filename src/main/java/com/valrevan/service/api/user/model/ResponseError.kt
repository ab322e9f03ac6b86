package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One entry of a GraphQL response's "errors" list; a missing message stays null.
 */
data class ResponseError(
    @SerializedName("message")
    val message: String? = null
) : Serializable
