/*
 * Holds the payload of the medium-rule update response. The nullable flag stays null when its key
 * is absent.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UpdateGeneralMediumRuleDataDto(
    @SerializedName("updateGeneralMediumRule")
    val updateGeneralMediumRule: Boolean?
) : Serializable
