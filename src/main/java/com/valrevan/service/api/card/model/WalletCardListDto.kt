/*
 * Wraps the accountTokens JSON array as a nullable, mutable list of WalletCardDto.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class WalletCardListDto(
    @SerializedName("accountTokens") var accountTokens: List<WalletCardDto>? = null
)
