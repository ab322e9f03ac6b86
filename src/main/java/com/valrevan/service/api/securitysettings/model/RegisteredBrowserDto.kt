package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName

/**
 * One browser registered to the user: who registered it, its fingerprint, whether it is trusted,
 * when it was added and last used, and the optional meta and description blocks.
 */
data class RegisteredBrowserDto(
    @SerializedName("mac") val mac: String? = null,
    @SerializedName("fingerprint") val fingerprint: String? = null,
    @SerializedName("trusted") val trusted: Boolean = false,
    @SerializedName("created_date") val createdDate: String? = null,
    @SerializedName("last_login_date") val lastLoginDate: String? = null,
    @SerializedName("meta") val meta: Meta? = null,
    @SerializedName("description") val description: Description? = null,
) {
    /** Where and on what the browser was seen. */
    data class Meta(
        @SerializedName("brand") val brand: String? = null,
        @SerializedName("location") val location: String? = null,
        @SerializedName("last_access_location") val lastAccessLocation: String? = null,
    )

    /** The browser's kind and the nickname the user gave it. */
    data class Description(
        @SerializedName("browser_type") val browserType: String? = null,
        @SerializedName("browser_nickname") val browserNickname: String? = null,
    )
}
