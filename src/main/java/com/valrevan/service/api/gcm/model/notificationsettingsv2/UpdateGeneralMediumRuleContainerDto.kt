/*
 * Gson maps the response envelope of the medium-rule update into this class: the payload sits in
 * data, next to an optional error list and warning, and any of them may be null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UpdateGeneralMediumRuleContainerDto(
    @SerializedName("data")
    val `data`: UpdateGeneralMediumRuleDataDto?,
    @SerializedName("errors")
    val errors: List<ResponseContainerError>?,
    @SerializedName("warning")
    val warning: ResponseContainerWarning?
) : Serializable
