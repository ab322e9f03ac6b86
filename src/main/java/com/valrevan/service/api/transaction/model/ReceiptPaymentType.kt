/*
 * Maps a payment-type string to an enum constant by exact text match.
 */
package com.valrevan.service.api.transaction.model

enum class ReceiptPaymentType(val type: String) {
    OSKO("OSKO"),
    NPP("NPP"),
    FUNDS_TRANSFER("Funds transfer"),
    BPAY("BPAY"),
    UNKNOWN("");
    companion object {
        /**
         * A lookup map is rebuilt on every call; null or unmatched text such as "osko" yields
         * UNKNOWN.
         */
        fun fromString(type: String?) =
            entries.associateBy { it.type }[type] ?: UNKNOWN
    }
}
