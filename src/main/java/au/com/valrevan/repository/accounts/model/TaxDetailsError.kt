/*
 * Pairs an error id with its code as a serializable value.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class TaxDetailsError(
        val id: String,
        val code: String
) : Serializable
