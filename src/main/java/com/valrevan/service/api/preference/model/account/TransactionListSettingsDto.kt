/*
 * Per-resource transaction list settings read by Gson; compact and rollingBalance fall back to
 * false when their keys are missing, but an explicit JSON null leaves them null.
 */
package com.valrevan.service.api.preference.model.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TransactionListSettingsDto(
    @SerializedName("resourceId")
    val resourceId: String? = null,
    @SerializedName("compact")
    val compact: Boolean? = false,
    @SerializedName("rollingBalance")
    val rollingBalance: Boolean? = false
) : Serializable
