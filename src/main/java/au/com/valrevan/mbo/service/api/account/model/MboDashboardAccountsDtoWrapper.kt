/*
 * Wraps dashboard account data and exposes each connection only when it is usable, using response
 * errors on the matching field name to tell a genuinely empty list from a failed one.
 */
package au.com.valrevan.mbo.service.api.account.model

import au.com.valrevan.mbo.service.api.MboDto
import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboDashboardAccountsDtoWrapper : MboResponseWrapperDto<MboDashboardAccountsDto>() {

    // Missing edges are invalid; empty edges are valid only when the response has no error on the path.
    private fun getAccountsIfValid(
        accounts: AccountConnectionDto?,
        path: String,
        response: MboDto
    ): AccountConnectionDto? = if (accounts?.edges.isNullOrEmpty()) {
        // Example: edges = [] with no error path containing "allAccounts" returns the connection;
        // the same edges with such an error, or null edges, returns null.
        if (accounts?.edges?.isEmpty() == true && !response.hasErrorOn(path)) accounts else null
    } else {
        accounts
    }

    val allAccountsIfValid: AccountConnectionDto?
        get() =
            getAccountsIfValid(
                data?.allAccounts,
                MboDashboardAccountsDto.ALL_ACCOUNTS_OBJECT_NAME,
                this
            )

    val favouriteAccountsIfValid: AccountConnectionDto?
        get() =
            getAccountsIfValid(
                data?.favouriteAccounts,
                MboDashboardAccountsDto.FAVOURITE_ACCOUNTS_OBJECT_NAME,
                this
            )
}
