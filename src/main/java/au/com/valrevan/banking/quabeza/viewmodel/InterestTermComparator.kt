/*
 * Sorts interest terms by parsing each description as an ISO-8601 period with threeten's
 * Period.parse.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import au.com.valrevan.repository.termdeposit.model.InterestTerm
import org.threeten.bp.Period

// Orders terms by their total length in months; unparsable descriptions count as zero.
class InterestTermComparator: Comparator<InterestTerm> {
    override fun compare(o1: InterestTerm, o2: InterestTerm): Int {
        // Each side is reduced to years*12+months, so P1Y6M and P18M both give 18 and compare
        // equal, and any days part is ignored.
        return compareValues(
            try {
                Period.parse(o1.description)
            } catch (e: Exception) {
                Xx.a_2.a.e(e)
                Period.ZERO
            }.run { (years * 12) + months },
            try {
                Period.parse(o2.description)
            } catch (e: Exception) {
                Xx.a_2.a.e(e)
                Period.ZERO
            }.run { (years * 12) + months }
        )
    }
}
