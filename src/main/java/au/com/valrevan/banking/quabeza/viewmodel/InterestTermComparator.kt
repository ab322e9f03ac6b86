package au.com.valrevan.banking.quabeza.viewmodel

import Kx.m_2
import Kx.b
import Kx.c
import au.com.valrevan.repository.termdeposit.model.InterestTerm

// Orders terms by their total length in months; unparsable descriptions count as zero.
class InterestTermComparator: Comparator<InterestTerm> {
    override fun compare(o1: InterestTerm, o2: InterestTerm): Int {
        // Each side reduces to c() * 12 + b(); c() = 1, b() = 6 gives 18.
        return compareValues(
            try {
                m_2.parse(o1.description)
            } catch (e: Exception) {
                // Logged, not rethrown, so compare never throws on a bad description.
                Xx.a_2.a.e(e)
                m_2.ZERO
            }.run { (c() * 12) + b() },
            try {
                m_2.parse(o2.description)
            } catch (e: Exception) {
                Xx.a_2.a.e(e)
                m_2.ZERO
            }.run { (c() * 12) + b() }
        )
    }
}
