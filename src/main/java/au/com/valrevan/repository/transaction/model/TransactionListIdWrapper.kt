package au.com.valrevan.repository.transaction.model

/**
 * Holds the future and past transaction id lists.
 */
data class TransactionListIdWrapper(
    val futureTransactionList: TransactionIdList? = null,
    val pastTransactionList: TransactionIdList? = null
)
