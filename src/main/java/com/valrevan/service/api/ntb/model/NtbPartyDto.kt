package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * An applicant as the new-to-bank service takes it. Every section may be missing; the device fields are added just before the party is registered.
 */
data class NtbPartyDto(
    @SerializedName("personal_info")
    val ntbPersonalInfoDto: NtbPersonalInfoDto? = null,

    @SerializedName("residential")
    val ntbResidentialDto: NtbMailingDto? = null,

    @SerializedName("mailing")
    val ntbMailingDto: NtbMailingDto? = null,

    @SerializedName("id_docs")
    val ntbIdDocsDto: NtbIdDocsDto? = null,

    @SerializedName("password")
    val password: String? = null,

    @SerializedName("product_details")
    val ntbProductDetailsDto: NtbProductDetailsDto? = null,

    @SerializedName("username")
    val username: String? = null,

    @SerializedName("request_id")
    val requestId: String? = null,

    @SerializedName("linked_application")
    val ntbLinkedApplicationDto: NtbLinkedApplicationDto? = null,

    @SerializedName("joint")
    val isJoint: Boolean? = null,

    @SerializedName("install_id")
    val installId: String? = null,

    @SerializedName("device_type")
    val deviceType: String? = null
)
