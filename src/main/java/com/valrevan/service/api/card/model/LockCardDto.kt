package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * The body that blocks a card. It goes to the same URL as UnlockCardDto; "blocked" set to true is
 * what tells the two requests apart.
 */
class LockCardDto {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("blocked")
    val blocked: Boolean = true
}
