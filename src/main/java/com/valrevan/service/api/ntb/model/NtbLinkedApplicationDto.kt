package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The application a joint applicant joins, and their temporary id in it.
 */
data class NtbLinkedApplicationDto(
    @SerializedName("application_id")
    val applicationId: String?,

    @SerializedName("applicant_temp_id")
    val applicantTempId: String?
)
