package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.user.model.profile.AddressDto
import java.io.Serializable

/**
 * One significant shareholder of the business applying.
 */
data class BeneficialOwnerTypeDto(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("middle_name")
    val middleName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("date_of_birth")
    val dob: String? = null,
    @SerializedName("residential_address")
    val residentialAddress: AddressDto? = null,
    @SerializedName("email_address")
    val email: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("other_tax_resident")
    val otherTaxResident: Boolean? = null,
    @SerializedName("tfn_details")
    val tfnDetails: TfnDetailsDto? = null
) : Serializable
