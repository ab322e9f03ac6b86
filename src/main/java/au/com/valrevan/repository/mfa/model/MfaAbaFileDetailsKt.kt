/*
 * Collapses transaction rows that share accountNumberAndBsb into one row with the summed amount.
 * Each row takes the account name of its first entry, and the rows are sorted by amount in
 * ascending order.
 */
package au.com.valrevan.repository.mfa.model

import java.math.BigDecimal

/**
 * For example, entries of 10 and 5 for the same account become one entry of 15. The linked map
 * keeps first-seen order before sorting.
 */
fun List<TransactionUiDetails>.groupingCreditors(): List<TransactionUiDetails> {
  return map {
        it.accountNumberAndBsb to it
      }
      .fold(linkedMapOf<String, MutableList<TransactionUiDetails>>()) { acc, pair ->
        val list = acc.getOrPut(pair.first) { mutableListOf() }
        list.add(pair.second)
        acc
      }
      .map { pair ->
        TransactionUiDetails(pair.value.first().accountName, pair.key, pair.value.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.amount) })
      }
      .sortedWith { t1, t2 -> compareValues(t1.amount, t2.amount) }
}

fun List<TransactionUiDetails>.groupingDebtors(): List<TransactionUiDetails> {
  return map {
        it.accountNumberAndBsb to it
      }.fold(linkedMapOf<String, MutableList<TransactionUiDetails>>()) { acc, pair ->
        val list = acc.getOrPut(pair.first) { mutableListOf() }
        list.add(pair.second)
        acc
      }
      .map { pair ->
        // debtor totals are always shown as non-positive amounts
        (pair.value.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.amount) })
            .let {
              // A sum of 30 becomes -30, while a sum of -30 or zero is left as it is.
              if (BigDecimal.ZERO < it) {
                it.negate()
              } else {
                it
              }
            }.let {
              TransactionUiDetails(pair.value.first().accountName, pair.key, it)
            }
      }
      .sortedWith { t1, t2 -> compareValues(t1.amount, t2.amount) }
}
