/*
 * Gson-mapped facility record with its identifiers, name, type, a nullable data-sharing flag and,
 * optionally, the ConsentAccountInfo entries under it.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and accountInfo is null when a Kotlin caller leaves it out.
 */
data class ConsentFacilityInfo(
    @SerializedName(value = "facilityId") val facilityId: String?,
    @SerializedName(value = "facilityNumber") val facilityNumber: String?,
    @SerializedName(value = "facilityName") val facilityName: String?,
    @SerializedName(value = "facilityType") val facilityType: String?,
    @SerializedName(value = "facilityDataSharingFlag") val facilityDataSharingFlag: Boolean?,
    @SerializedName(value = "accountInfo") val accountInfo: List<ConsentAccountInfo>? = null,
)
