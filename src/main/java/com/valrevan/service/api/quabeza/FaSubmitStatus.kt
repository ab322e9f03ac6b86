/*
 * Enum of submission outcomes, each carrying the string it is matched against.
 */
package com.valrevan.service.api.quabeza

enum class FaSubmitStatus(val value: String) {

    SUCCESS(value = "SUCCESS"),
    EXPIRED(value = "EXPIRED"),
    UNKNOWN(value = "UNKNOWN");

    companion object {

        /**
         * Exact, case-sensitive match on value, so a string such as "success" falls back to
         * UNKNOWN.
         */
        fun fromValue(value: String): FaSubmitStatus {
            FaSubmitStatus.values().forEach { if (it.value == value) return it }
            return UNKNOWN
        }
    }

}
