/*
 * Carries a request for a banner's status, where id, mac, pan and bannerType are all required,
 * non-null values.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

class CardDispatchBannerStatusRequestDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("mac")
    val mac: String,
    @SerializedName("pan")
    val pan: String,
    @SerializedName("bannerType")
    val bannerType: BannerType,
)
