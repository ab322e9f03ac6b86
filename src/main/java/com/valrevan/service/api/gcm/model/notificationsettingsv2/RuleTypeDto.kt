/*
 * Gson-mapped rule type description; every field, including defaultValue, is a nullable string.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Values are not converted against valueType here; callers interpreting defaultValue must do so
 * themselves.
 */
data class RuleTypeDto(
    @SerializedName("id")
    val id: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("displayName")
    val displayName: String?,

    @SerializedName("jsonPath")
    val jsonPath: String?,

    @SerializedName("valueType")
    val valueType: String?,

    @SerializedName("defaultValue")
    val defaultValue: String?,

    @SerializedName("updateTimestamp")
    val updateTimestamp: String?

): Serializable
