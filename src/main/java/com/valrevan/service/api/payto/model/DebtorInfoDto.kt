package com.valrevan.service.api.payto.model

import com.google.gson.annotations.SerializedName

/**
 * Information about the debtor.
 */
data class DebtorInfoDto(
    @SerializedName("party_name")
    val partyName: String?,
    @SerializedName("ultimate_party_name")
    val ultimatePartyName: String?,
    @SerializedName("account_identification_type_code")
    val accountIdentificationTypeCode: String?,
    @SerializedName("account_identification")
    val accountIdentification: String?,
    @SerializedName("account_identification_issuer")
    val accountIdentificationIssuer: String?,
    @SerializedName("account_alias_type_code")
    val accountAliasTypeCode: String?,
    @SerializedName("account_alias_identification")
    val accountAliasIdentification: String?,
    @SerializedName("account_alias_identification_enc")
    val accountAliasIdentificationEncrypted: String?,
    @SerializedName("party_reference")
    val partyReference: String?
)
