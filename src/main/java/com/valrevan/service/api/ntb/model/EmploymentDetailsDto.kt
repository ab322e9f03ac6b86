package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * An applicant's employment; the mapper drops it when no employment status is set.
 */
data class EmploymentDetailsDto(
    @SerializedName("employmentStatus")
    val employmentStatus: String? = null,

    @SerializedName("occupation")
    val occupation: String? = null
) : java.io.Serializable
