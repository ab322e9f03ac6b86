/*
 * Sorts transactions into three status groups: to_be_processed first, then any other status, then
 * posted or pending. Within a group, transactions are ordered by transactionDate via
 * DateTimeUtils.compareDateStrings.
 */
package transaction.ordering

import au.com.valrevan.repository.transaction.model.Transaction
import app.util3.DateTimeUtils
import java.util.Comparator

/**
 * compare two transactions based on their status and then date
 */
class TransactionStatusComparator : Comparator<Transaction> {

    /**
     * Used only across groups. For example, posted against to_be_processed hits the first case and
     * returns 1, placing posted after; another status against posted hits the second case and
     * returns -1.
     */
    private fun compareStatus(status1: String, status2: String): Int =
        when {
            "to_be_processed" == status2 -> 1
            isPostedOrPending(status2) -> -1
            isPostedOrPending(status1) -> 1
            else -> -1
        }

    private fun isPostedOrPending(status: String) =
        "posted" == status || "pending" == status

    /**
     * Posted and pending form one group. Statuses outside both groups form one further group
     * together.
     */
    private fun isSameStatusGroup(status1: String, status2: String): Boolean {
        // Two to_be_processed statuses form a group of their own, apart from the two groups the
        // comment names.
        val sameNotPosted = "to_be_processed" == status1 &&
                "to_be_processed" == status2
        val samePosted = isPostedOrPending(status1) && isPostedOrPending(status2)
        val sameOther = "to_be_processed" != status1 && !isPostedOrPending(status1) &&
                "to_be_processed" != status2 && !isPostedOrPending(status2)
        return sameNotPosted || samePosted || sameOther
    }

    override fun compare(transaction1: Transaction, transaction2: Transaction): Int {
        return if (isSameStatusGroup(transaction1.mStatus, transaction2.mStatus)) {
            // same status group: sort by transaction date
            DateTimeUtils.compareDateStrings(
                transaction1.transactionDate,
                transaction2.transactionDate,
                "yyyy-MM-dd"
            )
        } else {
            compareStatus(transaction1.mStatus, transaction2.mStatus)
        }
    }
}
