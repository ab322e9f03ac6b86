package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The applicant's name, other name, birth date and contact details.
 */
data class NtbPersonalInfoDto(
    @SerializedName("name")
    val name: NtbNameDto,

    @SerializedName("other_name")
    val otherName: NtbNameDto? = null,

    @SerializedName("date_of_birth")
    val dateOfBirth: String,

    @SerializedName("email_address")
    val emailAddress: String,

    @SerializedName("mobile")
    val mobile: String? = null
)
