/*
 * Defines a predicate that decides whether a given account fits some criterion.
 */
package au.com.valrevan.repository.accounts.model

interface AccountMatcher {
    fun matches(account: Account): Boolean
}
