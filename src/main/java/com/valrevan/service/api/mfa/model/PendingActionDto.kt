/*
 * Gson-mapped record for one pending activity: its id, type and status, its created and server
 * times as raw strings, and three TTL values.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is a var defaulting to null, so any key missing from the JSON leaves it null.
 */
data class PendingActionDto(
    @SerializedName("status") var status: String? = null,
    @SerializedName("activity_id") var activityId: String? = null,
    @SerializedName("activity_type") var activityType: String? = null,
    @SerializedName("created_time") var createdTime: String? = null,
    @SerializedName("server_time") var serverTime: String? = null,
    @SerializedName("activity_ttl") var activityTtl: Long? = null,
    @SerializedName("last_push_ttl") var lastPushTtl: Long? = null,
    @SerializedName("initial_challenge_ttl") var initialChallengeTtl: Long? = null
)
