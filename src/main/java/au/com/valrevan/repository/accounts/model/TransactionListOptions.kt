/*
 * Picks the transaction list settings for a resource by scanning the overrides in order and
 * returning the first one whose resourceId matches, or the Default when none does.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class TransactionListOptions(
    val default: TransactionListSettings.Default,
    val overrides: List<TransactionListSettings.Override> = emptyList()
) : Serializable {

    private fun findOverrideByResourceId(resourceId: String): TransactionListSettings? {
        for (ro in overrides) {
            // If two overrides share an id, the earlier one in the list wins.
            if (ro.resourceId == resourceId) {
                return ro
            }
        }

        return null
    }

    fun findByResourceIdOrDefault(resourceId: String): TransactionListSettings {
        return findOverrideByResourceId(resourceId) ?: default
    }
}
