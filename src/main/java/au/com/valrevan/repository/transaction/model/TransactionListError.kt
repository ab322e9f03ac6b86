/*
 * Serializable error states for a transaction list: None, or Pending or Past, each holding the
 * throwable that caused it.
 */
package au.com.valrevan.repository.transaction.model

import java.io.Serializable

sealed interface TransactionListError : Serializable {
    object None : TransactionListError
    data class Pending(val throwable: Throwable) : TransactionListError
    data class Past(val throwable: Throwable) : TransactionListError
}
