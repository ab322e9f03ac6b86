package com.valrevan.service.api.devicemanagement.model

import com.google.gson.annotations.SerializedName

/**
 * One installation of the app on a device. Every field may be missing from a response; the mapper
 * fills blanks and reads a missing status as false.
 */
data class ApplicationDto(
    @SerializedName("lastAccess")
    val lastAccess: String? = null,

    @SerializedName("installId")
    val installId: String? = null,

    @SerializedName("deviceToken")
    val deviceToken: String? = null,

    @SerializedName("authorisationDate")
    val authorisationDate: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("buildType")
    val buildType: String? = null,

    @SerializedName("status")
    val status: Boolean? = null,

    @SerializedName("appIdentifier")
    val appIdentifier: String? = null,

    @SerializedName("verificationState")
    val verificationState: String? = null,

    @SerializedName("lastAccessLocation")
    val lastAccessLocation: String? = null
)
