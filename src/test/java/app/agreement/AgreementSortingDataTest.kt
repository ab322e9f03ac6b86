/*
 * Checks the order that AgreementSortingData.expiryComparator gives. The most recent lastUpdated
 * comes first, ties are broken by payee name regardless of case, and an agreement with no update
 * time goes ahead of dated ones. Each test sorts two entries from a helper that sets item and
 * payee to the same string, so the sorted items read as plain names.
 */
package app.agreement

import app.payto.ui.PillStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.threeten.bp.Instant

class AgreementSortingDataTest {

    /**
     * Builds an active agreement with no pending expiry. lastUpdated is in seconds since the
     * epoch, and null means no update time at all.
     */
    private fun agreement(payee: String, lastUpdated: Long?) = AgreementSortingData(
        item = payee,
        payee = payee,
        status = PillStatus.ACTIVE,
        pendingActionExpiry = null,
        lastUpdated = lastUpdated?.let { Instant.ofEpochSecond(it) },
    )

    @Test
    fun expiryComparatorPutsNewestUpdateFirst() {
        val sorted = listOf(agreement("Older", 100L), agreement("Newer", 200L))
            .sortedWith(AgreementSortingData.expiryComparator)

        assertEquals(listOf("Newer", "Older"), sorted.map { it.item })
    }

    @Test
    fun sameUpdateTimeOrdersByPayeeIgnoringCase() {
        val sorted = listOf(agreement("beta", 100L), agreement("Alpha", 100L))
            .sortedWith(AgreementSortingData.expiryComparator)

        assertEquals(listOf("Alpha", "beta"), sorted.map { it.item })
    }

    @Test
    fun agreementWithoutUpdateTimeSortsAheadOfDatedOnes() {
        // The undated entry is listed second, so putting it first shows the comparator moved it
        // rather than keeping the input order.
        val sorted = listOf(agreement("Dated", 100L), agreement("Undated", null))
            .sortedWith(AgreementSortingData.expiryComparator)

        assertEquals(listOf("Undated", "Dated"), sorted.map { it.item })
    }
}
