/*
 * Response envelope for a dynamic rule update: a data result, an errors list and a single warning
 * under key warning.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountDynamicRuleContainerDto(
    @SerializedName("data") val data: UpdateAccountDynamicRuleDataDto?,
    @SerializedName("errors") val errors: List<ResponseContainerError>?,
    @SerializedName("warning") val warning: ResponseContainerWarning?
): Serializable
