/*
 * Checks that TermRateComparator sorts OverallTerm values in ascending order of their number and
 * keeps the input order for ties.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.InterestTerm
import org.junit.Assert.assertEquals
import org.junit.Test

class TermRateComparatorTest {

    /**
     * Passes the code twice and the number twice, so the code alone tells the terms apart in the
     * assertion.
     */
    private fun term(code: String, value: Int) =
        OverallTerm(code, code, value, InterestTerm.TERM_3MONTHS, value)

    @Test
    fun termsAreOrderedByValueAndTiesKeepTheirOrder() {
        val terms = listOf(term("c", 12), term("a", 3), term("b", 12), term("d", 1))

        val sorted = terms.sortedWith(TermRateComparator())

        // Values 12, 3, 12, 1 sort to 1, 3, 12, 12. Because sortedWith is stable, c stays ahead of
        // b.
        assertEquals(listOf("d", "a", "c", "b"), sorted.map { it.code })
    }
}
