/*
 * Request body naming the creator and activity for denying a joint application; both fields are
 * mutable.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class DenyJointApplicationDto(
    @SerializedName("creator_mac")
    var creatorMac: String? = null,
    @SerializedName("mfa_activity_id")
    var mfaActivityId: String? = null
)
