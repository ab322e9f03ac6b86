package com.valrevan.service.api.cdr.model

import app.address2.toTitleCase
import app.util3.formatDate
import com.valrevan.service.api.consents.model.ConsentDto
import com.valrevan.service.api.consents.model.ConsentStatus
import java.util.Date

// The display forms of an aggregated consent (ConsentDto), read the same way as the CDR
// consent's (CdrConsentDto) above: dates as "d MMM yyyy", a revoked consent ending on its
// revocation date.

/** When the consent ended or ends: its revocation date once revoked, else its end date. */
val ConsentDto.endDate: Date?
    get() = if (consentStatus == ConsentStatus.REVOKED) {
        consentRevocationDate?.toDate()
    } else {
        consentEndDate?.toDate()
    }

val ConsentDto.endDateForDisplay: String
    get() = endDate?.formatDate("d MMM yyyy") ?: ""

val ConsentDto.startDateForDisplay: String
    get() = consentStartDate?.toDate()?.formatDate("d MMM yyyy") ?: ""

/** "Start - end"; empty when the status is missing. */
val ConsentDto.dataSharingPeriod: String
    get() = if (consentStatus != null) "$startDateForDisplay - $endDateForDisplay" else ""

/** "Start to end" while active; "Revoked on …" or "Expired on …" once closed. */
val ConsentDto.statusDatePeriod: String
    get() = when (consentStatus) {
        ConsentStatus.ACTIVE -> "$startDateForDisplay to $endDateForDisplay"
        ConsentStatus.EXPIRED, ConsentStatus.REVOKED ->
            "${consentStatus.name.toTitleCase().orEmpty()} on $endDateForDisplay"
        null -> ""
    }

val ConsentDto.isStatusRevokedOrExpired: Boolean
    get() = consentStatus == ConsentStatus.REVOKED || consentStatus == ConsentStatus.EXPIRED
