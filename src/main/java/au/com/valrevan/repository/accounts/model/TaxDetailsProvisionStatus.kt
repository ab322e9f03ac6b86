/*
 * Names provision states, each with its display text.
 */
package au.com.valrevan.repository.accounts.model

import app.core.equalsIgnoreCaseNullable

enum class TaxDetailsProvisionStatus(val value: String) {

    PROVIDED("Provided"),
    NOT_PROVIDED("Not Provided"),
    UNDETERMINED("Undetermined");

    companion object {
        /**
         * Null input is compared as empty text; find returns null when no constant's text matches.
         */
        fun from(value: String?) = values().find { it.value.equalsIgnoreCaseNullable(value.orEmpty()) == true }
    }
}
