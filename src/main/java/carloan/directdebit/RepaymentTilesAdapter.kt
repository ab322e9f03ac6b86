/*
 * Pages repayment tiles as fragments, one per RepaymentAndAccount in a private copy of the list.
 * updateRepayments diffs old against new, swaps the contents and sends the changes to the adapter.
 * Stable ids come from each repayment's itemId, and x reports whether an id is still present. Each
 * tile fragment reports dismissals back here, and they are passed on to the optional dismiss
 * listener. Both updates and dismissals run under one lock.
 */
package carloan.directdebit

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import repayment.dashboard.itemId
import repayment.dashboard.RepaymentListDiffCallback
import repayment.dashboard.RepaymentTileAdapterCallback
import repayment.dashboard.RepaymentTileDismissInfo
import repayment.dashboard.RepaymentTileDismissListener
import repayment.dashboard.RepaymentType
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class RepaymentTilesAdapter(
    fragment: Fragment, repayments: List<RepaymentAndAccount>,
    dismissListener: RepaymentTileDismissListener?
) : i3.a_2(fragment), RepaymentTileAdapterCallback {

    /**
     * Copied so later changes to the caller's list do not alter what the adapter shows.
     */
    private val repayments: MutableList<RepaymentAndAccount> = ArrayList(repayments)
    private val lock = ReentrantLock()
    private var dismissListener: RepaymentTileDismissListener? = dismissListener

    fun setDismissListener(dismissListener: RepaymentTileDismissListener?) {
        this.dismissListener = dismissListener
    }

    fun updateRepayments(newList: List<RepaymentAndAccount>) {
        lock.withLock {
            // The diff must be taken against the old contents before they are cleared, or it would
            // compare the new list with nothing.
            val diffResult = DiffUtil.calculateDiff(RepaymentListDiffCallback(this.repayments, newList))
            this.repayments.clear()
            this.repayments.addAll(newList)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getItemCount(): Int = repayments.size

    override fun getItemId(position: Int): Long {
        // Positions outside the list give -1 instead of throwing.
        return repayments.getOrNull(position)?.itemId ?: -1
    }

    /**
     * True only when some repayment carries this itemId; an empty list gives false.
     */
    override fun x(itemId: Long): Boolean {
        if (repayments.isEmpty()) {
            return false
        }

        return repayments.any { it.itemId == itemId }
    }

    override fun y(position: Int): Fragment {
        val fragment = CarLoanDirectDebitTileFragment.newInstance(
            this.repayments[position],
            position
        )
        // Each created fragment reports dismissals back to this adapter.
        fragment.setListener(this)
        return fragment
    }

    override fun notifyTileDismissed(
        dismissedTiles: List<RepaymentTileDismissedItemDto>,
        dismissPosition: Int
    ) {
        // Taking the lock keeps a dismissal from being reported while updateRepayments is
        // replacing the list.
        lock.withLock {
            dismissListener?.onDismissRepaymentTile(
                RepaymentTileDismissInfo(
                    RepaymentType.MinimumDueType,
                    dismissedTiles ?: emptyList()
                )
            )
        }
    }
}
