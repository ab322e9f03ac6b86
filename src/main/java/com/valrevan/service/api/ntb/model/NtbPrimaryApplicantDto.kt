package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.offset.model.OffsetCardDetailsDto
import java.io.Serializable

/**
 * The primary applicant of a new-to-bank application, as sent in an update and read back in the
 * application response. Unlike a related party it has no joint type, email or mobile, and it
 * carries whether the user accepted the name match.
 */
data class NtbPrimaryApplicantDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("id_type")
    val idType: String? = null,
    @SerializedName("user_accepted_name_match")
    val userAcceptedNameMatch: Boolean? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("middle_name")
    val middleName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("date_of_birth")
    val dob: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("aml_details")
    val aml: AmlDetailsDto? = null,
    @SerializedName("employment_details")
    val employment: EmploymentDetailsDto? = null,
    @SerializedName("other_tax_resident")
    val otherTaxResident: Boolean? = null,
    @SerializedName("tfn_details")
    val tfnDetails: TfnDetailsDto? = null,
    @SerializedName("card_details")
    val cardDetails: OffsetCardDetailsDto? = null,
    @SerializedName("ev_status")
    val evStatus: String? = null,
    @SerializedName("ecdd_status")
    val ecddStatus: String? = null
) : Serializable
