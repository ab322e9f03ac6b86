/*
 * Carries card activation input: the cvv, the resource id and an optional activity id.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When reading JSON, either resourceId or resource_id is accepted, but writing always emits
 * resourceId.
 */
data class ActivateCardV2RequestDto(
    @SerializedName("cvv")
    val cvv: String,
    @SerializedName(value = "resourceId", alternate = ["resource_id"])
    val resourceId: String,
    @SerializedName("activity_id")
    val activityId: String? = null,
) : Serializable
