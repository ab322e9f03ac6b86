/*
 * Holds one account's identifiers, type and status as Gson reads them from JSON.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so a missing key leaves null.
 */
data class AccountDto(
    @SerializedName("accountId")
    val accountId: String?,
    @SerializedName("resourceId")
    val resourceId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("status")
    val status: AccountStatus?
) : Serializable
