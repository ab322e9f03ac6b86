/*
 * Sorts TransactionDto lists by their schedules' next payment dates; getFutureTransactions uses it
 * after dropping entries that have no schedule.
 */
package com.valrevan.service.api.transaction

import com.valrevan.service.api.transaction.model.TransactionDto
import app.util3.DateUtils.parseDate

// Orders transactions by next payment date, latest first.
class MostRecentFutureTransactionComparator : Comparator<TransactionDto> {

    override fun compare(lhs: TransactionDto, rhs: TransactionDto): Int {

        val d1 = parseDate(lhs.schedule?.nextPaymentDate)
        val d2 = parseDate(rhs.schedule?.nextPaymentDate)
        // A null date on either side aborts the whole sort with IllegalArgumentException, so
        // callers must remove undated entries first.
        if (d1 == null || d2 == null) {
            throw IllegalArgumentException("Date cannot be null")
        }

        return d2.compareTo(d1)
    }
}
