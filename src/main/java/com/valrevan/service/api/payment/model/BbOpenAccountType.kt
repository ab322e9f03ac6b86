/*
 * Enumerates account kinds, each tied to a fixed string.
 */
package com.valrevan.service.api.payment.model

enum class BbOpenAccountType(val type: String) {
    AT_CALL("AT_CALL"),
    /**
     * Each kind appears twice: one constant whose type equals its own name, and a _DISPLAY_FORMAT
     * constant with a readable label such as At Call.
     */
    AT_CALL_DISPLAY_FORMAT("At Call"),
    CHEQUE("CHEQUE"),
    CHEQUE_DISPLAY_FORMAT("Cheque"),
    TERM_DEPOSIT("TERM_DEPOSIT"),
    TERM_DEPOSIT_DISPLAY_FORMAT("Term Deposit"),
    BUSINESS_BANKING("BUSINESS_BANKING"),
    BUSINESS_BANKING_DISPLAY_FORMAT("Business Banking")
}
