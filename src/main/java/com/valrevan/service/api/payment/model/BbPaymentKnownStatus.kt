/*
 * Lists payment statuses with the exact strings a response carries and maps a raw string back to
 * its constant.
 */
package com.valrevan.service.api.payment.model

enum class BbPaymentKnownStatus(val  status: String) {
    RESPONSE_STATUS_AUTHORISED("AUTHORISED"),
    RESPONSE_STATUS_APPROVED("APPROVED"),
    RESPONSE_STATUS_AUTHORISED_RECURRING("AUTHORISED_RECURRING"),
    RESPONSE_STATUS_PENDING_BALANCE_CHECK("PENDING_BALANCE_CHECK"),
    RESPONSE_STATUS_PENDING_MBL_AUTHORISATION("PENDING_MBL_AUTHORISATION"),
    RESPONSE_STATUS_EXCEEDS_DAILY_AUTH_LIMIT("EXCEEDS_DAILY_AUTH_LIMIT"),
    RESPONSE_STATUS_PENDING_AUTHORISATION("PENDING_AUTHORISATION"),
    RESPONSE_STATUS_PARTIALLY_AUTHORISED("PARTIALLY_AUTHORISED"),
    RESPONSE_STATUS_PARTIALLY_APPROVED("PARTIALLY_APPROVED"),
    RESPONSE_STATUS_OBSOLETE("OBSOLETE"),
    RESPONSE_STATUS_ERROR("ERROR"),
    RESPONSE_STATUS_SUBMITTED("SUBMITTED"),
    RESPONSE_STATUS_PENDING_PROCESSING("PENDING_PROCESSING"),
    RESPONSE_STATUS_PENDING_EXECUTION("PENDING_EXECUTION"),
    RESPONSE_STATUS_AUTHORISED_FUTURE_DATED("AUTHORISED_FUTURE_DATED"),
    RESPONSE_STATUS_DECLINED("DECLINED"),
    RESPONSE_STATUS_ACCEPTED("ACCEPTED");

    companion object {
        /**
         * Built once from values() and keyed by each constant's status string; every string is
         * distinct, so no entry overwrites another.
         */
        private val map = values().associateBy(BbPaymentKnownStatus::status)
        /**
         * Exact, case-sensitive lookup: null, an unknown string, or a different case such as
         * authorised returns null instead of throwing as valueOf would.
         */
        fun fromString(string: String?): BbPaymentKnownStatus? {
            return map[string]
        }
    }

}
