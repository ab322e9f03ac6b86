/*
 * Carries a request to dismiss one BannerType banner for a resource, where mac and resourceId are
 * required and id is optional.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

class CardDispatchBannerDismissalRequestDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("mac")
    val mac: String,
    @SerializedName("resourceId")
    val resourceId: String,
    @SerializedName("bannerType")
    val bannerType: BannerType,
)
