/*
 * One resource's requested sharing state, where dataSharingFlag is false when a Kotlin caller
 * omits it.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

data class UpdateConsentResource(
    @SerializedName(value = "resourceId") val resourceId: String?,
    @SerializedName(value = "dataSharingFlag") val dataSharingFlag: Boolean = false,
)
