/*
 * Holds the Boolean under the JSON key updateAllAccountsDynamicRules; the serialized name must
 * match the key exactly, so its plural form stays even though the class name is singular.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAllAccountDynamicRuleDataDto(
    @SerializedName("updateAllAccountsDynamicRules")
    val updateAllAccountsDynamicRules: Boolean?
) : Serializable
