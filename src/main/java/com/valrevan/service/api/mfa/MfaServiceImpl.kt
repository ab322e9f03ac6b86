package com.valrevan.service.api.mfa

import java.util.Locale

/**
 * Maps a status string from the back-end to the Status enum, ignoring case.
 * Null or unrecognised values map to ERROR.
 */
fun String?.toStatusEnum() = when (this?.uppercase(Locale.ENGLISH)) {
    "COMPLETED" -> Status.COMPLETED
    "PENDING" -> Status.PENDING
    "PENDING_PEGA" -> Status.PENDING_PEGA
    "DECLINED" -> Status.DECLINED
    "CANCELLED" -> Status.CANCELLED
    "EXPIRED" -> Status.EXPIRED
    "ERROR_RETRYABLE" -> Status.ERROR_RETRYABLE
    else -> Status.ERROR
}
