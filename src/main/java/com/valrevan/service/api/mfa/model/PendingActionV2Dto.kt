/*
 * Gson-mapped record for one pending activity that adds a key and a description to the fields of
 * PendingActionDto, drops server time, and carries four TTLs, including an initial activity TTL.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so a key missing from the JSON leaves it
 * null.
 */
data class PendingActionV2Dto(
    @SerializedName("status") var status: String? = null,
    @SerializedName("activity_id") var activityId: String? = null,
    @SerializedName("activity_key") var activityKey: String? = null,
    @SerializedName("activity_type") var activityType: String? = null,
    @SerializedName("activity_description") var activityDescription: String? = null,
    @SerializedName("created_time") var createdTime: String? = null,
    @SerializedName("initial_activity_ttl") var initialActivityTtl: Long? = null,
    @SerializedName("initial_challenge_ttl") var initialChallengeTtl: Long? = null,
    @SerializedName("activity_ttl") var activityTtl: Long? = null,
    @SerializedName("last_push_ttl") var lastPushTtl: Long? = null
)
