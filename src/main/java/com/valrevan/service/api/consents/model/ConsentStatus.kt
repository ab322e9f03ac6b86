/*
 * Consent lifecycle states, each read from and written to JSON under its own constant name.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

enum class ConsentStatus {
    @SerializedName("ACTIVE")
    ACTIVE,

    @SerializedName("REVOKED")
    REVOKED,

    @SerializedName("EXPIRED")
    EXPIRED,
}
