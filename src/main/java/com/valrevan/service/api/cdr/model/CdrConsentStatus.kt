/*
 * Lifecycle states a consent can hold: enabled, expired, revoked or suspended.
 */
package com.valrevan.service.api.cdr.model

enum class CdrConsentStatus {
    ENABLED,
    EXPIRED,
    REVOKED,
    SUSPENDED;

}
