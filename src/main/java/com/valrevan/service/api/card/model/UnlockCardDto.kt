package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * The body that unblocks a card. It goes to the same URL as LockCardDto; "blocked" set to false is
 * what tells the two requests apart.
 */
class UnlockCardDto {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("blocked")
    val blocked: Boolean = false
}
