/*
 * One error entry from a response: message and extensions, each null when its JSON key is absent.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseContainerError(
    @SerializedName("message") val message: String?,
    @SerializedName("extensions") val extensions: ErrorExtensions?
): Serializable
