/*
 * Consent categories, each mapped by Gson to a string equal to its constant name.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaConsentType {
    @SerializedName("ESI") ESI,
    @SerializedName("CDR") CDR,
    @SerializedName("MC") MC
}
