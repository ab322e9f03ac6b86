/*
 * Maps the getGeneralRule JSON key onto the general rule; null when that key is missing.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeneralRuleDataDto(
    @SerializedName("getGeneralRule") val getGeneralRuleData: GeneralRuleDto?
): Serializable
