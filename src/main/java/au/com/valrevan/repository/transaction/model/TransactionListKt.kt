@file:JvmName("TransactionListKt")

package au.com.valrevan.repository.transaction.model

import app.util3.toMutableCopy
import kotlin.math.min

/**
 * Add a list of transactions to the current TransactionList at the given position.
 * Transactions whose id is already in the current list are skipped.
 * If the position is greater than the size of the current TransactionList, the new transactions are
 * appended to the end.
 *
 * @param position Int to insert all elements of the given collection into this list at the specified position.
 * @param list [List]<[Transaction]>
 * @receiver [List]<[Transaction]>
 * @return [List]<[Transaction]>
 */
fun List<Transaction>.addTransactionList(
    position: Int,
    list: List<Transaction>?
): List<Transaction> {
    if (list == null) return this
    // Duplicates are checked against the receiver only, not within list itself. When nothing new
    // remains, the receiver itself is returned.
    val newList = list.filterNot { has(it) }.ifEmpty { null } ?: return this

    val copy = this.toMutableCopy()
    // Clamping stops addAll throwing past the end: position 10 on a 3-item list inserts at 3. A
    // negative position still throws.
    val insertPosition = min(position, this.size)

    copy.addAll(insertPosition, newList)

    return copy.toList()
}

/**
 * Checks if the current item is already within the TransactionList or not.
 *
 * @param transaction [Transaction]
 * @return [Boolean]
 */
private fun List<Transaction>.has(transaction: Transaction): Boolean {
    return this.any { it.id == transaction.id }
}
