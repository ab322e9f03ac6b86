/*
 * Holds the Boolean that Gson reads from the key updateAccountMediumRule, the payload nested in
 * the envelope's data field; it stays null when that key is absent.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateAccountMediumRuleDataDto(
    @SerializedName("updateAccountMediumRule")
    val updateAccountMediumRule: Boolean?
) : Serializable
