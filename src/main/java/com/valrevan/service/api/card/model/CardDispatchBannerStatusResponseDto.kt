/*
 * Banner status reply holding a single nullable status string.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

class CardDispatchBannerStatusResponseDto(
    @SerializedName("status")
    val status: String? = null,
)
