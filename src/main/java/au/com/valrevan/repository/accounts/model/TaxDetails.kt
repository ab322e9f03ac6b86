/*
 * Bundles tax-details accounts with their errors; both lists default to empty.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class TaxDetails(
        val accounts: List<TaxDetailsAccount> = emptyList(),
        val errors: List<TaxDetailsError> = emptyList()
) : Serializable
