/*
 * Response data holding favourite accounts and all accounts as two separate connections; the
 * constants give those field names for matching error paths.
 */
package au.com.valrevan.mbo.service.api.account.model

data class MboDashboardAccountsDto(
    val favouriteAccounts: AccountConnectionDto? = null,
    val allAccounts: AccountConnectionDto? = null
) {
    companion object {
        const val FAVOURITE_ACCOUNTS_OBJECT_NAME = "favouriteAccounts"
        const val ALL_ACCOUNTS_OBJECT_NAME = "allAccounts"
    }
}
