package com.valrevan.service.api.mfa.model.securitysettings

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The browser asking to be registered: its type, fingerprint, when it asked and the location text
 * it reported.
 */
data class BrowserRegisterRequestDetailsDto(
    @SerializedName("browser_type")
    val browserType: String? = null,
    @SerializedName("fingerprint")
    val fingerprint: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("location")
    val location: String? = null
) : Serializable
