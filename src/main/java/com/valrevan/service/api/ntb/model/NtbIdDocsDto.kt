package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The identity documents the applicant chose; the ones not chosen stay null and are not sent.
 */
data class NtbIdDocsDto(
    @SerializedName("driver_license_number")
    val driverLicenseNumber: String? = null,

    @SerializedName("driver_license_card_number")
    val driverLicenseCardNumber: String? = null,

    @SerializedName("driver_license_state")
    val driverLicenseState: String? = null,

    @SerializedName("passport_number")
    val passportNumber: String? = null
)
