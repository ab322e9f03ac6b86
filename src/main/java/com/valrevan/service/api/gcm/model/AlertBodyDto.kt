package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.consents.model.ConsentType

/**
 * This class is designed to be used with Gson library.
 * It represents a data transfer object.
 */
@SuppressWarnings("LongParameterList")
data class AlertBodyDto(
    var id: String?,
    @SerializedName("card_type")
    var cardType: String?,
    @SerializedName("bsb")
    var bsb: String?,
    @SerializedName("sap_account_number")
    var accountNumber: String?,
    @SerializedName("resource_id")
    var resourceId: String?,
    @SerializedName("creator_name")
    var creatorName: String?,
    @SerializedName("mfa_activity_id")
    var mfaActivityId: String?,
    @SerializedName("created_date")
    var createdDate: String?,
    @SerializedName("time_to_live")
    var timeToLive: Int?,
    @SerializedName("creator_mac")
    var creatorMac: String?,
    @SerializedName("links")
    var alertLinks: List<AlertLinkDto>?,
    @SerializedName("approver_mac")
    var approverMac: String?,
    @SerializedName("heading")
    var heading: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("consent_id")
    var consentId: String?,
    @SerializedName("consent_type")
    var consentType: ConsentType?
)
