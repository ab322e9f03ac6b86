package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * Registers this device's push token for the user's accounts. Callers pass the values
 * positionally, so the order of the constructor's parameters matters.
 */
data class RegisterAccountsToPushNotificationDto(
    @SerializedName("device_token")
    val deviceToken: String,

    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("platform")
    val platform: String,

    @SerializedName("accounts")
    val accounts: List<String>,

    @SerializedName("app_version")
    val appVersion: String,

    @SerializedName("application_id")
    val applicationId: String,

    @SerializedName("mac")
    val mac: String,

    @SerializedName("keep_existing_mac_registered")
    val keepExistingMacRegistered: Boolean
)
