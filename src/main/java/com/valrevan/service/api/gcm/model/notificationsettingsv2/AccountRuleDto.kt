/*
 * Describes one account rule: its account, enabled and derived flags, update time and nested
 * category rules.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * updateTimestamp stays a raw string, so no date parsing happens here.
 */
data class AccountRuleDto(

    @SerializedName("mac")
    val mac: String?,

    @SerializedName("account")
    val account: AccountDto?,

    @SerializedName("enabled")
    val enabled: Boolean?,

    @SerializedName("derived")
    val derived: Boolean?,

    @SerializedName("updateTimestamp")
    val updateTimestamp: String?,

    @SerializedName("categoryRules")
    val categoryRules: List<CategoryRuleDto>?
) : Serializable
