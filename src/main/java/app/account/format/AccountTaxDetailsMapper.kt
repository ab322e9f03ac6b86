/*
 * Finds an account's tax-details entry by matching resource ids and maps it to an access type or a
 * UI state. Both public methods use the same first-match lookup, so a missing entry reads as
 * NO_ACCESS in one and as null in the other.
 */
package app.account.format

import au.com.valrevan.account.model.AccountTaxDetailsUiState
import au.com.valrevan.account.model.toAccountTaxDetailsProvisionType
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.TaxDetails
import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import au.com.valrevan.repository.accounts.model.TaxDetailsAccount

object AccountTaxDetailsMapper {

    fun getAccessType(account: Account, taxDetails: TaxDetails): TaxDetailsAccessType =
        taxDetails.findAccountByResourceId(account.resourceId)?.accessType ?: TaxDetailsAccessType.NO_ACCESS

    /**
     * Returns null when no entry matches and also when the entry's access is NO_ACCESS, so a
     * non-null state always carries some access.
     */
    fun buildTaxDetailsUiState(account: Account, taxDetails: TaxDetails): AccountTaxDetailsUiState? {
        val taxDetailsAccount = taxDetails.findAccountByResourceId(account.resourceId)
            ?: return null

        if (taxDetailsAccount.accessType == TaxDetailsAccessType.NO_ACCESS) return null

        return AccountTaxDetailsUiState(
            accessType = taxDetailsAccount.accessType,
            provisionType = taxDetailsAccount.toAccountTaxDetailsProvisionType()
        )
    }

    /**
     * Only the first entry with an equal resource id counts, and a null id can match only an entry
     * whose id is also null.
     */
    private fun TaxDetails.findAccountByResourceId(resourceId: String?): TaxDetailsAccount? =
        accounts.firstOrNull { it.resourceId == resourceId }
}
