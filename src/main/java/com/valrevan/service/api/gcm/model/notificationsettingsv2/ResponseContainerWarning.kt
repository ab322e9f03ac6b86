/*
 * Warning entry with code and message; its warnings field holds another warning of the same type,
 * so warnings nest.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseContainerWarning(
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("warnings") val warnings: ResponseContainerWarning?
): Serializable
