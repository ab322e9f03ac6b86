/*
 * Holds the data part of a close-account reply, Serializable so the enclosing Serializable
 * response can be serialized whole.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field defaults to null, so keys missing from the JSON stay null, and challengeRequired can
 * be null besides true or false.
 */
data class CloseAccountResponseData (
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName("challenge_required")
    val challengeRequired: Boolean? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null
) : Serializable
