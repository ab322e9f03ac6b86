/*
 * Serializable Gson model nesting an optional TaskInitiation under the JSON key initiation.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaskPayload(
    @SerializedName("initiation")
    var initiation: TaskInitiation? = null,
) : Serializable
