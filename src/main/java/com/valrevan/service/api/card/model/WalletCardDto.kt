/*
 * One account's wallet entry, holding its account ID and a nullable list of CardTokenDto tokens,
 * both mutable.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class WalletCardDto(
    @SerializedName("accountId") var accountId: String? = null,
    @SerializedName("tokens") var tokens: List<CardTokenDto>? = null
)
