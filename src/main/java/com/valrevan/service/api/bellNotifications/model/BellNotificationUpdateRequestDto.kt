/*
 * Request body that sets a notification's read flag, which is true unless the caller passes false.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BellNotificationUpdateRequestDto(
    @SerializedName("read") val read: Boolean = true
) : Serializable
