/*
 * Activity states; toStatusEnum maps server strings to all except UNKNOWN.
 */
package com.valrevan.service.api.mfa

enum class Status {
    COMPLETED,
    PENDING,
    PENDING_PEGA,
    DECLINED,
    CANCELLED,
    EXPIRED,
    ERROR,
    ERROR_RETRYABLE,
    UNKNOWN
}
