/*
 * Pair of notification counts that Gson reads into the counts field of the list response.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing key leaves its count null rather than zero.
 */
data class BellNotificationCountsDto(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("unread") val unread: Int? = null,
) : Serializable
