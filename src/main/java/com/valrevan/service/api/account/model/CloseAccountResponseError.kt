/*
 * Holds the error part of a close-account reply.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The status string is matched against the enum's SerializedName values, and a string matching
 * none becomes null under Gson's enum handling.
 */
data class CloseAccountResponseError (
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: ClosureEligibilityCode? = null,
    @SerializedName("resource_id")
    val resource_id: String? = null
): Serializable
