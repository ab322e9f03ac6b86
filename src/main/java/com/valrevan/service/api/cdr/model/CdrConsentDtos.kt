/*
 * Derives display strings and status checks for a consent from its raw string fields. Status is
 * re-parsed into CdrConsentStatus on every access, and the end date and both period texts branch
 * on it, so a blank or unknown status gives empty text and false checks. Dates go through toDate
 * and are shown as day, short month and year.
 */
package com.valrevan.service.api.cdr.model

import logging.Logger

import app.util3.formatDate
import app.util3.toCalendar
import app.util3.parseCalendarFromFormats

import app.address2.toTitleCase

import java.util.Date
import java.util.Locale

val CdrConsentDto.dataSharingPeriod: String
    get() {
        // A missing start or end date still keeps the dash, which leaves a half-empty range.
        return if (cdrConsentStatus != null) {
            "${startDateForDisplay} - ${endDateForDisplay}"
        } else {
            ""
        }
    }

val CdrConsentDto.endDate: Date?
    get() {
        // A revoked consent ends at its revocation date, while every other status, null included,
        // uses the expiry date.
        return if (cdrConsentStatus == CdrConsentStatus.REVOKED) {
            revocationDate?.toDate()
        } else {
            expiryDate?.toDate()
        }
    }

val CdrConsentDto.endDateForDisplay: String
    get() {
        return endDate?.formatDate("d MMM yyyy") ?: ""
    }

val CdrConsentDto.startDateForDisplay: String
    get() {
        return startDate?.toDate()?.formatDate("d MMM yyyy") ?: ""
    }

val CdrConsentDto.statusDatePeriod: String
    get() {
        return when (cdrConsentStatus) {
            CdrConsentStatus.ENABLED, CdrConsentStatus.SUSPENDED ->
                "$startDateForDisplay to $endDateForDisplay"
            CdrConsentStatus.EXPIRED, CdrConsentStatus.REVOKED ->
                "$statusForDisplay on ${endDateForDisplay}"
            else -> ""
        }
    }

val CdrConsentDto.cdrConsentStatus: CdrConsentStatus?
    get() = try {
        // Uppercasing with Locale.ENGLISH lets lowercase input such as "revoked" match its
        // constant, and valueOf throws for unknown names, which the catch logs and turns into
        // null.
        if (status.isNullOrBlank()) null else status?.uppercase(Locale.ENGLISH)?.let { CdrConsentStatus.valueOf(it) }
    } catch (e: Exception) {
        Logger.e(e, "Not supported CdrConsentStatus. status $status")
        null
    }

private val CdrConsentDto.statusForDisplay: String
    get() = cdrConsentStatus?.name?.toTitleCase() ?: ""

val CdrConsentDto.isStatusEnabledOrSuspended: Boolean
    get() = setOf(CdrConsentStatus.ENABLED, CdrConsentStatus.SUSPENDED).contains(cdrConsentStatus)

val CdrConsentDto.isStatusRevokedOrExpired: Boolean
    get() = setOf(CdrConsentStatus.REVOKED, CdrConsentStatus.EXPIRED).contains(cdrConsentStatus)

fun String?.toDate(): Date? {
    // The patterns are passed in this order, from the most detailed timestamp to a date alone, and
    // a null receiver returns null.
    val dateFormats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy-MM-dd'T'HH:mm:ss'Z'","dd/MM/yyyy HH:mm:ss","yyyy-MM-dd")
    return this?.parseCalendarFromFormats(dateFormats)?.time
}
