/*
 * Pairs a link's visible anchor text with its URL string.
 */
package au.com.valrevan.repository.accountclosure.model

data class AccountClosureLink(
        val anchor: String,
        val urlString: String
)
