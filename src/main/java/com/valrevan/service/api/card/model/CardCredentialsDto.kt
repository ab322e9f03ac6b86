/*
 * Holds card credentials together with the MfaChallengeRequired challenge flag and activity id,
 * and every field is nullable.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.mfa.model.MfaChallengeRequired

/**
 * Every parameter has a default, so Gson builds this through the no-argument constructor and
 * absent fields stay null or false.
 */
data class CardCredentialsDto(
    @SerializedName("activity_id")
    override val activityId: String? = null,
    @SerializedName("challenge_required")
    override val challengeRequired: Boolean? = false,
    @SerializedName("card_number")
    val cardNumber: String? = null,
    @SerializedName("card_name")
    val cardName: String? = null,
    @SerializedName("cvv")
    val cvv: String? = null,
    @SerializedName("expiry_date")
    val expiryDate: String? = null,
) : MfaChallengeRequired
