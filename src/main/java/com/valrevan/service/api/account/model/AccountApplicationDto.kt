/*
 * Account application record parsed by Gson, where @SerializedName maps the snake_case JSON keys.
 * The fields id, status and payload use their own names. All fields are nullable, so absent JSON
 * keys read as null.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

class AccountApplicationDto(
    val id: String?,
    val status: String?,
    @SerializedName("pending_status_details")
    val pendingStatusDetails: String?,
    @SerializedName("time_to_live")
    val timeToLive: Int?,
    @SerializedName("created_date")
    val createdDate: String?,
    @SerializedName("expiry_date")
    val expiryDate: String?,
    @SerializedName("created_account_details")
    val createdAccountDetails: CreatedAccountDetailsDto?,
    val payload: PayloadDto?
) {
}
