package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * Registers this device's push token without accounts. Callers pass the values positionally, in
 * the same order as RegisterAccountsToPushNotificationDto without the accounts and the mac.
 */
data class RegisterDeviceToPushNotificationDto(
    @SerializedName("device_token")
    val deviceToken: String,

    @SerializedName("device_id")
    val deviceId: String,

    @SerializedName("platform")
    val platform: String,

    @SerializedName("app_version")
    val appVersion: String,

    @SerializedName("application_id")
    val applicationId: String,

    @SerializedName("keep_existing_mac_registered")
    val keepExistingMacRegistered: Boolean
)
