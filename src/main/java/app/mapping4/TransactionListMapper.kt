/*
 * Converts a transaction-list DTO into the repository TransactionList model. The limit is copied
 * as is, the paging token is cleaned, and each entry is mapped through a TransactionTransformer
 * kept for the mapper's lifetime.
 */
package app.mapping4

import analytics2.Analytics
import app.errors8.MessageException
import app.logging.Logger
import au.com.valrevan.repository.transaction.model.TransactionList
import com.valrevan.service.api.transaction.model.TransactionListDto

class TransactionListMapper(
        private val analytics: Analytics
) {

    fun toTransactionList(dto: TransactionListDto): TransactionList {
        val limit = dto.limit
        // A blank token is treated the same as a missing one and becomes null.
        val token = dto.meta?.token?.let { if (it.isBlank()) null else it }
        // Entries whose conversion throws MessageException are logged and dropped, so the result
        // can hold fewer transactions than the DTO.
        val transactions = dto.transactionList.mapNotNull {
            try {
                transactionMapper.toTransaction(it)
            } catch (e: MessageException) {
                Logger.withTag("TransactionListTag").error(e)
                null
            }
        }

        return TransactionList(limit, token, transactions)
    }

    private val transactionMapper = TransactionTransformer()


    companion object
}
