package com.valrevan.service.api.securitysettings.model

import com.google.gson.annotations.SerializedName

/**
 * Request body listing the browser fingerprints to revoke, sent under "fingerprints".
 */
data class RevokeAllTrustedBrowsersRequestDto(
    @SerializedName("fingerprints") val fingerprints: List<String>
)
