/*
 * Holds one notification's display content; every field may be null, and body entries decode
 * polymorphically through NotificationBodyItemTypeAdapter.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NotificationContentDto(
    @SerializedName("heroImage")
    val heroImage: String? = null,

    @SerializedName("heading")
    val heading: String? = null,

    @SerializedName("summary")
    val summary: String? = null,

    @SerializedName("body")
    val body: List<NotificationBodyItem>? = null
):Serializable
