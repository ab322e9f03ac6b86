/*
 * Adds display text on top of a platform consent's raw string fields: a label chosen by consent
 * type, start and end dates formatted as day, short month and year, a creator line and a status
 * period. The status and date texts become empty rather than null when their source value is
 * missing or a conversion returns null.
 */
package com.valrevan.service.api.tpa.model

import com.valrevan.service.api.cdr.model.toDate
import app.util3.formatDate
import app.util3.DateUtils.toTitleCase
import java.util.Date

/**
 * Represents a platform-level consent.
 */
interface TpaPlatformConsent : TpaConsent {

    val grantorMac: String?
    val grantorName: String?
    val granteeKeyType: TpaGranteeKeyType?
    val granteeKey: String?
    val consentStartDate: String?
    val consentEndDate: String?
    val consentRevocationDate: String?
    val consentCreationDate: String?
    val consentCreatorFlag: Boolean?
    val endDatePresentFlag: Boolean?

    val consentName: String?
        get() = when (consentType) {
            // Types other than CDR and ESI, including a null type, get no name.
            TpaConsentType.CDR -> "CDR data sharing"
            TpaConsentType.ESI -> "Non-CDR data sharing"
            else               -> null
        }

    // Revoked consents end on their revocation date, others on their end date
    private val endDate: Date?
        get() = if (consentStatus == TpaConsentStatus.REVOKED) {
            consentRevocationDate?.toDate()
        } else {
            consentEndDate?.toDate()
        }

    private val statusForDisplay: String
        get() = consentStatus?.name?.let { toTitleCase(it) } ?: ""

    val endDateForDisplay: String
        get() {
            val date = endDate ?: return ""
            return date.formatDate("dd MMM yyyy") ?: ""
        }

    val creatorBy: String?
        get() = grantorName?.let { "Created by ${it}" }

    val startDateForDisplay: String
        get() = consentStartDate?.toDate()
            ?.formatDate("dd MMM yyyy") ?: ""

    val statusDatePeriod: String
        get() = when (consentStatus) {
            TpaConsentStatus.ACTIVE -> {
                // ESI consents show an open-ended "Since" phrase, while every other type shows a
                // start-to-end range, and either side of it may be empty text.
                if (consentType == TpaConsentType.ESI) {
                    "Since ${startDateForDisplay}"
                } else {
                    "${startDateForDisplay} to ${endDateForDisplay}"
                }
            }
            // Both final states share one phrase; for REVOKED the date shown is the revocation
            // date, because endDate switches to it.
            TpaConsentStatus.REVOKED,
            TpaConsentStatus.EXPIRED -> {
                "${statusForDisplay} on ${endDateForDisplay}"
            }
            else -> ""
        }
}
