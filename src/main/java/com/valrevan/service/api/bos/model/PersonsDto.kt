package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * A person named in the KYC create-application response (director, shareholder or secretary), as
 * PersonMapper reads it. Every field defaults to null, so a key missing from the response stays null.
 */
data class PersonsDto(
    @SerializedName("skycId")
    val skycId: String? = null,
    @SerializedName("isPrimary")
    val isPrimary: Boolean? = null,
    @SerializedName("requiresNameMatchConfirmation")
    val requiresNameMatchConfirmation: Boolean? = null,
    @SerializedName("applicantNameOnID")
    val applicantNameOnID: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("middleName")
    val middleName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("addresses")
    val addresses: List<AddressDetailDto>? = null,
    @SerializedName("ownershipTotal")
    val ownershipTotal: Double? = null,
    @SerializedName("beneficialOwnership")
    val beneficialOwnership: Double? = null,
    @SerializedName("nonBeneficialOwnership")
    val nonBeneficialOwnership: Double? = null,
    @SerializedName("roles")
    val roles: List<String>? = null,
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("signatory")
    val signatory: Boolean? = null
)
