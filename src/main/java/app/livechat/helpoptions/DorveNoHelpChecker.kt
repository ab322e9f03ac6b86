/*
 * Decides whether a help option applies by finding the user's channel account among their accounts
 * and checking that it maps to a non-empty DorveNoHelpOption. A separate check reports whether any
 * accounts exist, and it always answers false when isWhiteLabel is set.
 */
package app.livechat.helpoptions

import accounts2.findById
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.user.model.AccountDetails

class DorveNoHelpChecker(private val isWhiteLabel: Boolean) {
    fun hasDorveNoHelp(accountDetails: AccountDetails?, accounts: AccountList?): Boolean {
        // A null or empty list returns false before any lookup is made.
        if (accounts == null || accounts.all.isEmpty()) {
            return false
        }
        val channelAccount = accounts.findById(accountDetails?.channelAccountId)
        return hasHelpOption(channelAccount)
    }

    fun hasHelpOption(account: Account?) =
        account != null && account.mapToDorveNoHelpOption() != DorveNoHelpOption.EMPTY

    /**
     * With isWhiteLabel false, null and empty lists give false and one or more accounts give true.
     */
    fun hasAccounts(accounts: List<Account>?) = if (isWhiteLabel) false else !accounts.isNullOrEmpty()
}
