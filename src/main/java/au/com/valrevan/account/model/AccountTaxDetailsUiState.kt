/*
 * Immutable, serializable UI state for the account tax-details screen; by default it is not
 * loading, has no error, has no access and has an undetermined provision type.
 */
package au.com.valrevan.account.model

import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import java.io.Serializable

data class AccountTaxDetailsUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val accessType: TaxDetailsAccessType = TaxDetailsAccessType.NO_ACCESS,
    val provisionType: AccountTaxDetailsProvisionType = AccountTaxDetailsProvisionType.UNDETERMINED
) : Serializable
