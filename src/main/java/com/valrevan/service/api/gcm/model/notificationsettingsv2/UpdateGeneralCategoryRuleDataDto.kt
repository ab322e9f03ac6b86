/*
 * Holds the Boolean that Gson reads from the key updateGeneralCategoryRule; it is Serializable,
 * like the envelope whose data field holds it.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateGeneralCategoryRuleDataDto(
    @SerializedName("updateGeneralCategoryRule")
    val updateGeneralCategoryRule: Boolean?
) : Serializable
