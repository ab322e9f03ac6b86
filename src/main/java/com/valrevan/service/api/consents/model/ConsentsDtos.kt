/*
 * Converts raw strings to ConsentType and ConsentType to TpaConsentType, returning null instead of
 * throwing when nothing matches; string matching is exact, so "mc" or a null receiver gives null.
 */
package com.valrevan.service.api.consents.model

import com.valrevan.service.api.tpa.model.TpaConsentType

// Helper extension functions
fun String?.toConsentType(): ConsentType? = when (this) {
    "MC" -> ConsentType.MC
    "ALL" -> ConsentType.ALL
    "CDR" -> ConsentType.CDR
    "ESI" -> ConsentType.ESI
    "TPA" -> ConsentType.TPA
    else -> null
}

/**
 * ALL and TPA have no TPA counterpart, so both fall through to null.
 */
fun ConsentType.toTpaConsentType(): TpaConsentType? = when (this) {
    ConsentType.CDR -> TpaConsentType.CDR
    ConsentType.ESI -> TpaConsentType.ESI
    ConsentType.MC -> TpaConsentType.MC
    else -> null
}
