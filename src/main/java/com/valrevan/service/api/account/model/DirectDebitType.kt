/*
 * Lists the direct debit kinds, each tied to a lowercase string value.
 */
package com.valrevan.service.api.account.model

import app.core.equalsIgnoreCaseNullable

enum class DirectDebitType(val type: String) {
    FEE("fee"),
    REPAYMENT("repayment"),
    DEFAULT("default");

    companion object {
        fun from(type: String?): DirectDebitType? {
            // A null input returns null at once; otherwise the first constant whose string passes
            // equalsIgnoreCaseNullable is returned, or null if none does.
            return if (type == null) null else entries
                .find { equalsIgnoreCaseNullable(it.type, type) == true }
        }
    }
}
