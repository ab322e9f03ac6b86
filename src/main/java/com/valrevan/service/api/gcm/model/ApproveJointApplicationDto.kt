/*
 * Gson body naming the creator and activity for approving a joint application.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class ApproveJointApplicationDto(
    @SerializedName("creator_mac")
    val creatorMac: String? = null,
    @SerializedName("mfa_activity_id")
    val mfaActivityId: String? = null
)
