/*
 * Gson model of one consent in which every field is nullable with a null default, and dates and
 * status stay as raw strings that the extension properties in CdrConsentDtos parse and format for
 * display.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CdrConsentDto(

    @SerializedName("adr_logo_uri") var adrLogoUri: String? = null,

    @SerializedName("adr_name") var adrName: String? = null,

    @SerializedName("consent_id") var consentId: String? = null,

    @SerializedName("expiry_date") var expiryDate: String? = null,

    @SerializedName("revocation_date") var revocationDate: String? = null,

    @SerializedName("start_date") var startDate: String? = null,

    @SerializedName("status") var status: String? = null,

    @SerializedName("creator_flag") var creatorFlag: Boolean? = null,

    @SerializedName("creator_name") var creatorName: String? = null

) : Serializable
