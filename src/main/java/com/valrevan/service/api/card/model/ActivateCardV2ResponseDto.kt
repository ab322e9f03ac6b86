/*
 * Holds an activation result that can report a required challenge through the MfaChallengeRequired
 * fields, alongside the card's activation status as a raw string.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

data class ActivateCardV2ResponseDto(
    @SerializedName("activity_id")
    override val activityId: String? = null,
    @SerializedName("challenge_required")
    override val challengeRequired: Boolean? = false,
    @SerializedName("cardActivationStatus")
    val cardActivationStatus: String? = null
) : MfaChallengeRequired
