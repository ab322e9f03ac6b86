/*
 * Holds one sub-account's display fields and an optional Account. Every property defaults to null,
 * or to false for hasMultipleOwners, so any subset can be supplied.
 */
package quabeza

import au.com.valrevan.repository.accounts.model.Account

data class FASubAccount(
        val resourceId: String? = null,
        val accountName: String? = null,
        val accountNumber: String? = null,
        val formattedBsbAccountNumber: String? = null,
        val hasMultipleOwners: Boolean = false,
        val account: Account? = null
)
