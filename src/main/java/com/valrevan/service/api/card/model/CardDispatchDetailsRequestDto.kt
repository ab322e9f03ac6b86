/*
 * Request body carrying the one required resourceId for the dispatch details call.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class CardDispatchDetailsRequestDto(
    @SerializedName("resourceId") val resourceId: String,
)
