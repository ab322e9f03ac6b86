/*
 * Serializable page of transactions plus an optional failure classified by its message.
 */
package au.com.valrevan.repository.transaction.model

import java.io.Serializable

data class TransactionList(
    val limit: Int = 0,
    val nextToken: String? = null,
    val transactionList: List<Transaction> = mutableListOf(),
    val throwable: Throwable? = null
) : Serializable {
    /**
     * Recomputed on each read: the message "pending" gives Pending and "past" gives Past, while a
     * null throwable or any other message gives None.
     */
    val transactionListError: TransactionListError
        get() = when (throwable?.message) {
            PENDING -> TransactionListError.Pending(throwable!!)
            PAST -> TransactionListError.Past(throwable!!)
            else -> TransactionListError.None
        }

    companion object {
        const val PENDING = "pending"
        const val PAST = "past"
    }
}
