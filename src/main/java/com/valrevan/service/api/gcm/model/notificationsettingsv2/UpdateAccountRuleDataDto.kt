/*
 * Holds the Boolean that Gson reads from the key updateAccountRule, nested under its envelope's
 * data field; it stays null when the key is absent.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountRuleDataDto(
    @SerializedName("updateAccountRule")
    val updateAccountRule: Boolean?
) : Serializable
