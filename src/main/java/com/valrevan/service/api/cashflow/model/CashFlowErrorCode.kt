package com.valrevan.service.api.cashflow.model

/**
 * The codes that CashFlowErrorsDto.code carries, under the names the service sends them.
 * PREDICATION_NOT_FOUND: no forecast could be made for the account.
 */
enum class CashFlowErrorCode(val value: String) {
    PREDICATION_NOT_FOUND("PREDICATION_NOT_FOUND");

    companion object {
        /** The code whose value is [value], or null for a missing or unknown code. */
        fun fromValue(value: String?): CashFlowErrorCode? = entries.firstOrNull { it.value == value }
    }
}
