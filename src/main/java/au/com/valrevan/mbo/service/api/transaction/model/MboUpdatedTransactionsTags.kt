/*
 * Pairs transactions from tag additions with those from removals; both lists are non-null.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import java.io.Serializable

data class MboUpdatedTransactionsTags(
    val addTagsTransactions: List<MboTransactionDto>,
    val removeTagsTransactions: List<MboTransactionDto>
) : Serializable
