package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * One push registration of the user: the app installation and whether pushes are on for it.
 */
data class RegisteredDeviceDto(
    @SerializedName("installation_id")
    val installationId: String? = null,

    @SerializedName("enabled")
    val enabled: Boolean? = null
)
