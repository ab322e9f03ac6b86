package com.valrevan.service.api.authentication.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The body that the OAuth endpoints send and receive, with its payload under "data"; data is null
 * when a response carries none.
 */
open class OAuthDto<T>(
    @SerializedName("data")
    val data: T? = null
) : Serializable
