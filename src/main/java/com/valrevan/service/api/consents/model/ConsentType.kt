/*
 * Consent categories whose JSON values equal their names; toConsentType maps raw strings onto
 * these same values.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

enum class ConsentType {
    @SerializedName("ALL")
    ALL,

    @SerializedName("MC")
    MC,

    @SerializedName("CDR")
    CDR,

    @SerializedName("ESI")
    ESI,

    @SerializedName("TPA")
    TPA,
}
