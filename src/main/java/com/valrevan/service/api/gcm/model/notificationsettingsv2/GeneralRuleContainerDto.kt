/*
 * Response wrapper parsed by Gson: payload under data, with optional error and warning; any of the
 * three may be null.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeneralRuleContainerDto(
    @SerializedName("data") val data: GeneralRuleDataDto?,
    @SerializedName("error") val error: ResponseContainerError?,
    @SerializedName("warning") val warning: ResponseContainerWarning?
): Serializable
