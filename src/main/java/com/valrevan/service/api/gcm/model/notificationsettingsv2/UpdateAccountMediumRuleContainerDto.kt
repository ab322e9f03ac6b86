/*
 * Models a JSON response envelope that Gson fills from the keys data, errors and warning; any key
 * absent from the JSON leaves its field null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountMediumRuleContainerDto(
    @SerializedName("data")
    val data: UpdateAccountMediumRuleDataDto?,
    @SerializedName("errors")
    val errors: List<ResponseContainerError>?,
    @SerializedName("warning")
    val warning: ResponseContainerWarning?
) : Serializable
