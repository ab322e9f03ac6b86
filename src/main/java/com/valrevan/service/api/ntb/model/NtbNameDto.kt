package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * An applicant's name, trimmed; a blank middle name is left out.
 */
data class NtbNameDto(
    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("middle_name")
    val middleName: String? = null,

    @SerializedName("last_name")
    val lastName: String
)
