/*
 * Response envelope for a category rule update: a data result, an errors list and a single warning
 * under key warning.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountCategoryRuleContainerDto(
    @SerializedName("data") val data: UpdateAccountCategoryRuleDataDto?,
    @SerializedName("errors") val errors: List<ResponseContainerError>?,
    @SerializedName("warning") val warning: ResponseContainerWarning?
): Serializable
