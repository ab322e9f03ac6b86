/*
 * Holds one joint-approval record for an account as read from JSON by Gson's SerializedName keys;
 * every field is nullable and defaults to null, so absent keys stay null.
 */
package com.valrevan.service.api.mfa.model.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CmaJointApprovalResponseDto(
    @SerializedName("account_name") var accountName: String? = null,
    @SerializedName("account_number") var accountNumber: String? = null,
    @SerializedName("bsb") var bsb: String? = null,
    @SerializedName("channel_id") var channelId: String? = null,
    @SerializedName("resource_id") var resourceId: String? = null,
    @SerializedName("status") var status: String? = null
): Serializable
