/*
 * Error details parsed by Gson: a numeric code and a classification string, each null when absent.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorExtensions(
    @SerializedName("code") val code: Int?,
    @SerializedName("classification") val classification: String?
): Serializable
