/*
 * Holds closure guidance for the account types it lists, with an optional header, details, banner,
 * link and adviser flag.
 */
package au.com.valrevan.repository.accountclosure.model

import au.com.valrevan.repository.accounts.model.Account

data class AccountClosureInstruction(
        val accountClosureTypes: List<AccountClosureType>,
        val header: String?,
        val details: AccountClosureContactDetail?,
        val blueBanner: BlueBanner?,
        val externalLinks: AccountClosureLink?,
        val isShowAdviser: Boolean?
) {
    /**
     * True only when the account's display type is listed; an empty list matches no account.
     */
    fun isInstructionOf(account: Account) =
            account.accountClosureDisplayType in accountClosureTypes
}
