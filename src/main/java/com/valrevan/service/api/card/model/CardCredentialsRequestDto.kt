/*
 * Carries a request naming the card by resource_id, with an optional activity_id.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardCredentialsRequestDto(
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName("resource_id")
    val resourceId: String,
) : Serializable
