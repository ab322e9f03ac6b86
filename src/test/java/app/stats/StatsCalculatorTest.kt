/*
 * Checks the static helpers of StatsCalculator: splitting colon-separated labels, totalling
 * credits and debits, and finding a span's end date.
 */
package app.stats

import au.com.valrevan.repository.stats.model.Node
import com.valrevan.service.api.stats.model.Span
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class StatsCalculatorTest {

    @Test
    fun lastSegmentKeepsTheCategoryBeforeTheColon() {
        // lastSegment returns the text before the colon, the whole label when there is no colon,
        // and an empty string for null.
        assertEquals("Food", StatsCalculator.lastSegment("Food:Dining"))
        assertEquals("Travel", StatsCalculator.lastSegment("Travel"))
        assertEquals("", StatsCalculator.lastSegment(null))
    }

    @Test
    fun aLabelEndingInAColonHasAnEmptyChild() {
        val nodes = listOf(Node(label = "Food:", sum = BigDecimal.ONE))

        assertEquals(listOf(""), StatsCalculator.extractChildNodes(nodes, "Food").map { it.label })
    }

    @Test
    fun creditsAndDebitsAreTotalledSeparately() {
        val nodes = listOf(
            Node(cr = BigDecimal("10.50"), dr = BigDecimal("2")),
            Node(cr = BigDecimal("4.50"), dr = BigDecimal("3")),
        )

        // BigDecimal equality includes scale, so 10.50 + 4.50 must come back as 15.00 and 2 + 3 as
        // 5. A null list totals ZERO.
        assertEquals(BigDecimal("15.00"), StatsCalculator.totalCredit(nodes))
        assertEquals(BigDecimal("5"), StatsCalculator.totalDebit(nodes))
        assertEquals(BigDecimal.ZERO, StatsCalculator.totalCredit(null))
    }

    @Test
    fun aWeekEndsOnItsSeventhDay() {
        // 3 June plus six days gives 9 June, because the start date counts as the week's first
        // day.
        assertEquals("2024-06-09", StatsCalculator.endDateForSpan("2024-06-03", Span.WEEK))
    }
}
