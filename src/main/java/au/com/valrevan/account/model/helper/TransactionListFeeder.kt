/*
 * Merges a freshly loaded page of transaction ids into the list already held, and returns a new
 * wrapper. Future transactions are replaced wholesale, while past transactions are concatenated
 * and de-duplicated. Error state is always taken from the new load.
 */
package au.com.valrevan.account.model.helper

import au.com.valrevan.repository.transaction.model.TransactionIdList
import au.com.valrevan.repository.transaction.model.TransactionListIdWrapper

/**
 * Combines the previous transaction list with the new one.
 */
class TransactionListFeeder {
    companion object {


        /**
         * The first call passes a null existing list, and each later call passes the previous
         * result back in.
         */
        @JvmStatic
        fun getCombinesList(
            existingTransactions: TransactionListIdWrapper?,
            newTransactions: TransactionListIdWrapper
        ): TransactionListIdWrapper {

            // With nothing loaded yet, the new wrapper is returned as is, with no copying or
            // de-duplication.
            return if (existingTransactions == null) {
                newTransactions
            } else {

                // The existing future ids survive only when the new future list is absent. A
                // present new list with null ids becomes empty rather than falling back.
                val combinedFutureTransactions = TransactionIdList(
                    transactionIdList =
                        if (newTransactions.futureTransactionList == null ) {
                            existingTransactions.futureTransactionList?.transactionIdList ?: listOf()
                        } else {
                            newTransactions.futureTransactionList?.transactionIdList ?: listOf()
                        },
                    throwable = newTransactions.futureTransactionList?.throwable
                )

                // New ids come first, and distinct keeps the first occurrence. For example, new
                // [3,2] with existing [2,1] gives [3,2,1].
                val combinedPastTransactions = TransactionIdList(
                    transactionIdList = ((newTransactions.pastTransactionList?.transactionIdList ?: listOf()) +
                            (existingTransactions.pastTransactionList?.transactionIdList ?: listOf())).distinct(),
                    throwable = newTransactions.pastTransactionList?.throwable
                )

                TransactionListIdWrapper(
                    futureTransactionList = combinedFutureTransactions,
                    pastTransactionList = combinedPastTransactions
                )
            }

        }
    }
}
