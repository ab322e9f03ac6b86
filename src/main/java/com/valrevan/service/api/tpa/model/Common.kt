/*
 * Converts TpaConsentType values to display names, and parses text back into them.
 */
package com.valrevan.service.api.tpa.model

/**
 * Only CDR and ESI have display names, and ESI shows as "Non-CDR", so MC maps to null.
 */
fun TpaConsentType.toConsentTypeName(): String? {
    return when (this) {
        TpaConsentType.CDR -> "CDR"
        TpaConsentType.ESI -> "Non-CDR"
        else -> null
    }
}

fun String.toTpaConsentType(): TpaConsentType? {
    // Uppercasing first lets "cdr" parse to CDR; unknown text gives null.
    return when (this.uppercase()) {
        "CDR" -> TpaConsentType.CDR
        "ESI" -> TpaConsentType.ESI
        "MC" -> TpaConsentType.MC
        else -> null
    }
}
