/*
 * Holds the Gson-parsed reply to an open-product request, with every field nullable so any missing
 * key stays null, plus the status strings the reply may carry.
 */
package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

data class OpenProductOfferResponseDto(
    @SerializedName("status")
    val status: String? = null,

    @SerializedName("account_number")
    val accountNumber: String? = null,

    @SerializedName("resource_id")
    val resourceId: String? = null,

    @SerializedName("channel_id")
    val channelId: String? = null,

    @SerializedName("bsb")
    val bsb: String? = null,

    @SerializedName("time_to_live")
    val expiryInDays: Int? = null
    ) {
    /**
     * Known values for status; nothing here compares against them, and a null status matches none.
     */
    companion object {
        const val STATUS_ACTIVE: String = "active"
        const val STATUS_PENDING: String = "pending"
        const val STATUS_PENDING_APPROVAL: String = "pending_approval"
        const val STATUS_PENDING_PEGA: String = "pending_pega"

    }
}
