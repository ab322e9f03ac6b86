/*
 * Carries the dynamic update outcome flag; null when the key is missing, which differs from false.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountDynamicRuleDataDto(
    @SerializedName("updateAccountDynamicRule") val updateAccountDynamicRule: Boolean?
): Serializable
