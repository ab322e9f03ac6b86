/*
 * Serializable AML answers for an offset application, each text field optional and defaulting to
 * null.
 */
package au.com.valrevan.banking.offset.model

import java.io.Serializable

data class OffsetApplicationAml(
        val sourceOfFunds: String? = null,
        val purposeOfAccount: String? = null,
        val sourceOfWealth: String? = null
) : Serializable
