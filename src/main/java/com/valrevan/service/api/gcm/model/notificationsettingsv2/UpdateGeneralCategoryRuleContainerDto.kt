/*
 * Models an envelope that Gson fills from data, errors and warning, with data typed to the general
 * category rule payload; missing keys leave their fields null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateGeneralCategoryRuleContainerDto(
    @SerializedName("data")
    val data: UpdateGeneralCategoryRuleDataDto?,
    @SerializedName("errors")
    val errors: List<ResponseContainerError>?,
    @SerializedName("warning")
    val warning: ResponseContainerWarning?
) : Serializable
