package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Information about the creditor.
 */
data class CreditorInformationDto(
    @SerializedName("party_name")
    val partyName: String?,
    @SerializedName("ultimate_party_name")
    val ultimatePartyName: String?
)
