/*
 * Update request that splits resource changes into an account list and a facility list, each empty
 * by default when a Kotlin caller leaves it out.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

data class UpdateConsentResourcesRequest(
    @SerializedName(value = "accountList") val accountList: List<UpdateConsentResource> = emptyList(),
    @SerializedName(value = "facilityList") val facilityList: List<UpdateConsentResource> = emptyList(),
)
