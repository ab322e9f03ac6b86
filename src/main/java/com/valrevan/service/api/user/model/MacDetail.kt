package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A MAC as the user details query returns it: its id and the alias the user gave it.
 */
data class MacDetail(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("alias")
    val alias: String? = null
) : Serializable
