/*
 * Card kinds, where each constant serializes under a Gson name identical to its own.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

enum class CardType {
    @SerializedName("CREDIT")
    CREDIT,
    @SerializedName("DEBIT")
    DEBIT
}
