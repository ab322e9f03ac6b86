/*
 * Holds the alert_body and alert_info objects attached to a notification, reusing the push models
 * from the gcm package.
 */
package com.valrevan.service.api.bellNotifications.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.gcm.model.AlertBodyDto
import com.valrevan.service.api.gcm.model.AlertInfoDto
import java.io.Serializable

/**
 * SerializedName maps the snake_case keys to camelCase properties.
 */
data class CustomParametersDto(
    @SerializedName("alert_body") val alertBody: AlertBodyDto? = null,
    @SerializedName("alert_info") val alertInfo: AlertInfoDto? = null
) : Serializable
