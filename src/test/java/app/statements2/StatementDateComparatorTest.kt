/*
 * Checks StatementDateComparator, which orders statements newest first by statementToDate and
 * falls back to billingDate when that is missing.
 */
package app.statements2

import au.com.valrevan.repository.statement.model.Statement
import org.junit.Assert.assertEquals
import org.junit.Test

class StatementDateComparatorTest {

    private fun statement(id: String, toDate: String?, billingDate: String? = null) = Statement(id).apply {
        statementToDate = toDate
        this.billingDate = billingDate
    }

    @Test
    fun newestStatementComesFirst() {
        // "mid" has no statementToDate, so it sorts by its billing date of 2023-06-30, between the
        // other two.
        val sorted = listOf(
            statement("old", "2023-01-31"),
            statement("new", "2024-01-31"),
            statement("mid", null, billingDate = "2023-06-30")
        ).sortedWith(StatementDateComparator())

        assertEquals(listOf("new", "mid", "old"), sorted.map { it.statementId })
    }

    @Test
    fun statementWithoutAnyDateCountsAsEqual() {
        // When one side has neither date, the comparator reports the two as equal.
        assertEquals(0, StatementDateComparator().compare(statement("a", "2024-01-31"), statement("b", null)))
    }
}
