/*
 * Gson-mapped options: one default transaction list setting plus a list of overrides, both null
 * when their JSON keys are absent.
 */
package com.valrevan.service.api.preference.model.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransactionListOptionsDto(
    @SerializedName("default")
    val default: TransactionListSettingsDto? = null,
    @SerializedName("overrides")
    val overrides: List<TransactionListSettingsDto>? = null
) : Serializable
