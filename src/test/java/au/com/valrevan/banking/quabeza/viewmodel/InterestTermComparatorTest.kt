/*
 * Checks that InterestTermComparator orders deposit terms by their length and treats a term as
 * equal to itself.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import au.com.valrevan.repository.termdeposit.model.InterestTerm
import org.junit.Assert.assertEquals
import org.junit.Test

class InterestTermComparatorTest {

    @Test
    fun sortsTermsByTheirLengthInMonths() {
        // The terms are listed out of order and mix units, so ordering by length must put 9 months
        // before 1 year (12 months).
        val sorted = listOf(
            InterestTerm.TERM_2YEARS,
            InterestTerm.TERM_1MONTH,
            InterestTerm.TERM_1YEAR,
            InterestTerm.TERM_9MONTHS,
        ).sortedWith(InterestTermComparator())

        assertEquals(
            listOf(
                InterestTerm.TERM_1MONTH,
                InterestTerm.TERM_9MONTHS,
                InterestTerm.TERM_1YEAR,
                InterestTerm.TERM_2YEARS,
            ),
            sorted
        )
    }

    @Test
    fun equalTermsCompareAsZero() {
        // A zero lets the stable sortedWith keep equal terms in their given order.
        assertEquals(0, InterestTermComparator().compare(InterestTerm.TERM_3YEARS, InterestTerm.TERM_3YEARS))
    }
}
