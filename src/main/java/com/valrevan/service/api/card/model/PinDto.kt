package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

/**
 * A new PIN for a card: the PIN first, then the card's id. The same type comes back as the result,
 * with the MFA activity when the change needs a challenge.
 */
data class PinDto(
    @SerializedName("newPin")
    val newPin: String? = null,

    @SerializedName("cardId")
    val cardId: String? = null,

    @SerializedName("activity_id")
    override val activityId: String? = null,

    @SerializedName("challenge_required")
    override val challengeRequired: Boolean? = null
) : MfaChallengeRequired
