package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The joint applicant removed from an application.
 */
data class DeleteApplicantDto(
    @SerializedName("applicant_id")
    val applicantId: String? = null
)
