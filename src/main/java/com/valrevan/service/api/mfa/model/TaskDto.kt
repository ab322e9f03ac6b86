/*
 * Serializable Gson model carrying one nullable intent, read from JSON key intent.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TaskDto(
    @SerializedName("intent")
    var intent: Intent? = null,
) : Serializable
