package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so REQUEST_PAYLOAD and rules must also be serializable for Java serialization to
 * succeed.
 */
open class MfaActivityDetailsDto <REQUEST_PAYLOAD> (
    @SerializedName("status") val status: String? = null,
    @SerializedName("activity_type") val activityType: String? = null,
    @SerializedName("initiator") val initiator: MfaActivityUserInfoDto? = null,
    @SerializedName("approver") val approver: MfaActivityUserInfoDto? = null,
    @SerializedName("request_payload") val request: REQUEST_PAYLOAD? = null,
    @SerializedName("rules") var rules: RulesDto? = null
): Serializable {

    companion object {
        const val STATUS_ERROR_RETRYABLE = "ERROR_RETRYABLE"
    }

    /**
     * "You" wins when initiator and approver share a non-null mac, even if names exist. Otherwise
     * both first and last name are needed.
     */
    fun getActivityCreator(): String? {
        // first check for 'You'
        if (initiator?.mac != null && initiator.mac == approver?.mac) {
            return "You"
            // If firstname and last name is available return full name
        } else if (initiator?.firstName != null && initiator.lastName != null) {
            return "${initiator.firstName} ${initiator.lastName}"
        }
        // Return null for no initiator name in payload
        return null
    }
}
