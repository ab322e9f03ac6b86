/*
 * Dismissal reply whose only field is a nullable status string.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

class CardDispatchBannerDismissalResponseDto(
    @SerializedName("status")
    val status: String? = null,
)
