package com.valrevan.service.api.termdeposit.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to submitting a term deposit application: the new account, or the MFA challenge to
 * pass first, under "data".
 */
data class SubmitTDApplicationResponseDto(
  @SerializedName("data")
  val data: DataDto? = null
) {
  data class DataDto(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("resource_id")
    val resourceId: String? = null,

    @SerializedName("channel_id")
    val channelId: String? = null,

    @SerializedName("bsb")
    val bsb: String? = null,

    @SerializedName("account_number")
    val accountNumber: String? = null,

    @SerializedName("account_name")
    val accountName: String? = null,

    @SerializedName("activity_id")
    val activityId: String? = null,

    @SerializedName("challenge_required")
    val challengeRequired: Boolean? = null
  )
}
