/*
 * Top-level feedback payload pairing a form id with its custom parameters and pages.
 */
package com.valrevan.service.api.feedback.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ZalbetiaFeedbackDto(
    @SerializedName("formId")
    val formId: String,
    @SerializedName("dynamicData")
    val dynamicData: DynamicData
) : Serializable
