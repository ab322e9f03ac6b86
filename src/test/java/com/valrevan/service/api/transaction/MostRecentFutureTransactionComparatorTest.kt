/*
 * Tests MostRecentFutureTransactionComparator, which orders scheduled transactions by their next
 * payment date, latest first. A transaction without a next payment date makes the comparator throw
 * IllegalArgumentException, which escapes from sortedWith.
 */
package com.valrevan.service.api.transaction

import com.valrevan.service.api.transaction.model.ScheduleDto
import com.valrevan.service.api.transaction.model.TransactionDto
import org.junit.Assert.assertEquals
import org.junit.Test

class MostRecentFutureTransactionComparatorTest {

    /**
     * Builds a transaction that carries only an id and a schedule with the given next payment
     * date.
     */
    private fun scheduled(id: String, next: String?) = TransactionDto().apply {
        this.id = id
        schedule = ScheduleDto(nextPaymentDate = next)
    }

    @Test
    fun laterNextPaymentComesFirst() {
        val sorted = listOf(
            scheduled("a", "2024-01-05"),
            scheduled("b", "2024-03-01"),
            scheduled("c", "2024-02-10")
        ).sortedWith(MostRecentFutureTransactionComparator())
        // b has the latest date, so it comes first, followed by c and then a with the earliest
        // date.
        assertEquals(listOf("b", "c", "a"), sorted.map { it.id })
    }

    @Test(expected = IllegalArgumentException::class)
    fun undatedTransactionAbortsTheSort() {
        listOf(scheduled("a", "2024-01-05"), scheduled("b", null))
            .sortedWith(MostRecentFutureTransactionComparator())
    }
}
