/*
 * Accepts only accounts whose isFromSap() is true and whose accountTypeEnum is OFFSET or
 * TRANSACTION.
 */
package au.com.valrevan.repository.accounts.model

class OpenSavingsAccountMatcher : AccountMatcher {
    override fun matches(account: Account): Boolean {
        return account.isFromSap() && (account.accountTypeEnum == AccountType.OFFSET || account.accountTypeEnum == AccountType.TRANSACTION)
    }

}
