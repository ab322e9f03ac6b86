/*
 * Wraps a list item with the fields used to order agreements and supplies two public comparators
 * built by chaining smaller ones. expiryComparator orders by lastUpdated, then payee.
 * priorityComparator orders by status rank, then pending-action expiry, then payee, then
 * lastUpdated. Each link in a chain falls through to the next only when the previous one returns
 * 0.
 */
package app.agreement

import app.payto.ui.PillStatus
import org.threeten.bp.Instant

/**
 * The comparators take AgreementSortingData<*>, so lists wrapping any item type can be sorted with
 * them.
 */
data class AgreementSortingData<out T>(
    val item: T,
    val payee: String,
    val status: PillStatus,
    val pendingActionExpiry: Instant?,
    val lastUpdated: Instant?,
) {

    /**
     * Adapts a PillStatus comparator so that wrapped items are compared by their status field
     * alone.
     */
    class StatusComparator(private val comparator: Comparator<PillStatus>) : Comparator<AgreementSortingData<*>> {
        override fun compare(o1: AgreementSortingData<*>, o2: AgreementSortingData<*>): Int {
            return comparator.compare(o1.status, o2.status)
        }
    }

    companion object {
        private val statusComparator = Comparator<PillStatus> { status1, status2 ->
            compareStatus(status1, status2)
        }

        // Newest first; a missing date counts as the far future
        private val lastUpdatedComparator = Comparator<AgreementSortingData<*>> { o1, o2 ->
            val dateO1 = o2.lastUpdated ?: Instant.MAX
            // The dates are crossed (o2's date goes into dateO1), so compareValues gives
            // descending order. With o1 at 10:00 and o2 at 12:00 it returns a positive value,
            // putting o2 first.
            val dateO2 = o1.lastUpdated ?: Instant.MAX
            compareValues(dateO1, dateO2)
        }

        private val payeeComparator = String.CASE_INSENSITIVE_ORDER

        val expiryComparator = Comparator<AgreementSortingData<*>> { o1, o2 ->
            val lastUpdatedComparison = lastUpdatedComparator.compare(o1, o2)
            if (lastUpdatedComparison != 0) return@Comparator lastUpdatedComparison

            payeeComparator.compare(o1.payee, o2.payee)
        }

        private val statusSortComparator = StatusComparator(statusComparator)

        private val statusPendingComparator = Comparator<AgreementSortingData<*>> { o1, o2 ->
            val statusComparison = statusSortComparator.compare(o1, o2)
            if (statusComparison != 0) return@Comparator statusComparison

            // Expiry only breaks ties inside ACTION_REQUIRED. Items of equal rank are either both
            // ACTION_REQUIRED or both not, so every other tie compares null with null and gives 0.
            val date1 = if (o1.status == PillStatus.ACTION_REQUIRED) {
                o1.pendingActionExpiry
            } else {
                null
            }

            val date2 = if (o2.status == PillStatus.ACTION_REQUIRED) {
                o2.pendingActionExpiry
            } else {
                null
            }

            // compareValues ranks null below any Instant. An action-required item without an
            // expiry therefore precedes one with an expiry, and earlier expiries come before later
            // ones.
            compareValues(date1, date2)
        }

        private val statusPendingPayeeComparator = Comparator<AgreementSortingData<*>> { o1, o2 ->

            val statusComparison = statusPendingComparator.compare(o1, o2)
            if (statusComparison != 0) return@Comparator statusComparison

            payeeComparator.compare(o1.payee, o2.payee)
        }

        val priorityComparator = Comparator<AgreementSortingData<*>> { o1, o2 ->

            val pendingComparison = statusPendingPayeeComparator.compare(o1, o2)
            if (pendingComparison != 0) return@Comparator pendingComparison

            lastUpdatedComparator.compare(o1, o2)
        }

        // ACTION_REQUIRED first, then EXPIRED, all other statuses rank equal
        private fun compareStatus(first: PillStatus, second: PillStatus): Int {
            if (first == PillStatus.ACTION_REQUIRED && second != PillStatus.ACTION_REQUIRED) {
                return -1
            }

            if (first != PillStatus.ACTION_REQUIRED && second == PillStatus.ACTION_REQUIRED) {
                return 1
            }

            if (first == PillStatus.EXPIRED && second != PillStatus.EXPIRED) {
                return -1
            }

            if (first != PillStatus.EXPIRED && second == PillStatus.EXPIRED) {
                return 1
            }

            return 0
        }
    }
}
