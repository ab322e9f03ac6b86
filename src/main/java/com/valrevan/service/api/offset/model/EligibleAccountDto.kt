/*
 * Gson-mapped account entry with a resource id, an eligibility flag and a nullable joint flag that
 * defaults to false when built in Kotlin.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName

data class EligibleAccountDto(
    @SerializedName("resource_id")
    val resourceId: String,

    @SerializedName("is_eligible")
    val isEligible: Boolean,

    @SerializedName("is_joint")
    val isJoint: Boolean? = false,
)
