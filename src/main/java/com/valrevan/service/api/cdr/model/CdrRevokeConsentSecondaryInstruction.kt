package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * Revokes the sharing of the listed accounts under one consent.
 */
data class CdrRevokeConsentSecondaryInstruction(
    @SerializedName("consentId")
    val consentId: String,

    @SerializedName("accounts")
    val accounts: List<CdrRevokeAccountsInfo>
)
