package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tag the user has put on transactions.
 */
data class Tag(
    @SerializedName("name") val name: String
) : Serializable
