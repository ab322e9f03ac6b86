/*
 * Response envelope; the dispatch details payload sits under the JSON key data.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class CardDispatchDetailsResponseDto(
    @SerializedName("data") val data: CardDispatchDetailsDataDto,
)
