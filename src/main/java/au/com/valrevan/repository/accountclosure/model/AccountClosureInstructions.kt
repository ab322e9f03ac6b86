/*
 * Wraps the list of closure instructions matched against accounts.
 */
package au.com.valrevan.repository.accountclosure.model

data class AccountClosureInstructions(
        val accountClosureInstructions: List<AccountClosureInstruction>
)
