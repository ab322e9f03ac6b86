package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

/**
 * One applicant for an offered product. The primary applicant is the signed-in user and sends only
 * a name and tax details; a joint applicant is also identified by applicantId of the kind idType.
 */
data class ApplicantDto(
    @SerializedName("id")
    val applicantId: String? = null,
    @SerializedName("id_type")
    val idType: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("tfn_details")
    val tfnDetails: TfnDetailsDto? = null
)
