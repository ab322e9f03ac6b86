/*
 * Names which tax identifiers were provided, each with its text; from resolves a string back to a
 * constant.
 */
package au.com.valrevan.repository.accounts.model

import app.core.equalsIgnoreCaseNullable

enum class TaxDetailsProvisionType(val value: String) {

    PROVIDED("Provided"),
    TFN_ABN_PROVIDED("TFN/ABN provided"),
    TFN_PROVIDED("TFN provided"),
    ABN_PROVIDED("ABN provided"),
    EXEMPTION_PROVIDED("Exemption Provided");

    companion object {
        /**
         * Null becomes empty text; no match yields null.
         */
        fun from(value: String?) = values().find { it.value.equalsIgnoreCaseNullable(value.orEmpty()) == true }
    }
}
