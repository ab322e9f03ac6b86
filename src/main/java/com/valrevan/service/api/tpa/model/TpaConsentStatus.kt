/*
 * Lifecycle states of a consent; only ACTIVE counts as active under TpaConsent.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaConsentStatus {
    @SerializedName("ACTIVE") ACTIVE,
    @SerializedName("EXPIRED") EXPIRED,
    @SerializedName("REVOKED") REVOKED
}
