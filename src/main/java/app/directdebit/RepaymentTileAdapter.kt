/*
 * Keeps its own copy of the repayments and builds one tile fragment for each position from it.
 * updateRepayments swaps in a new list and reports the differences, so counts, ids and fragments
 * always come from the current copy. Each tile gets this adapter as its listener. Any tile's
 * dismissal is passed on to whichever dismiss listener is set at that moment.
 */
package app.directdebit

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import app.directdebit.addpayee.DirectDebitTileFragment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import repayment.dashboard.itemId
import repayment.dashboard.RepaymentListDiffCallback
import repayment.dashboard.RepaymentTileAdapterCallback
import repayment.dashboard.RepaymentTileDismissInfo
import repayment.dashboard.RepaymentTileDismissListener
import repayment.dashboard.RepaymentType

/**
 * The home loan direct debit tiles of the dashboard's direct debit row: one DirectDebitTileFragment
 * a repayment, as RepaymentTilesAdapter is for car loans. A dismissed tile is reported to the
 * dismiss listener, which setDismissListener replaces.
 */
class RepaymentTileAdapter(
    fragment: Fragment,
    repayments: List<RepaymentAndAccount>,
    dismissListener: RepaymentTileDismissListener?
) : i3.a_2(fragment), RepaymentTileAdapterCallback {

    /**
     * A copy of the constructor's list, so updateRepayments can clear and refill it without
     * touching the caller's list.
     */
    private val repayments: MutableList<RepaymentAndAccount> = ArrayList(repayments)
    private var dismissListener: RepaymentTileDismissListener? = dismissListener

    fun setDismissListener(dismissListener: RepaymentTileDismissListener?) {
        this.dismissListener = dismissListener
    }

    /**
     * The diff is worked out while the copy still holds the old items, and dispatched only once it
     * holds the new ones, so the notifications match the new count.
     */
    fun updateRepayments(newList: List<RepaymentAndAccount>) {
        val diffResult = DiffUtil.calculateDiff(RepaymentListDiffCallback(repayments, newList))
        repayments.clear()
        repayments.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = repayments.size

    /**
     * Gives -1 for a position outside the list.
     */
    override fun getItemId(position: Int): Long =
        repayments.getOrNull(position)?.itemId ?: -1

    /**
     * True only when a repayment now held carries this id; after a refill from updateRepayments,
     * ids of dropped repayments give false.
     */
    override fun x(itemId: Long): Boolean = repayments.any { it.itemId == itemId }

    /**
     * The position is passed to the tile along with its repayment, and the adapter becomes the
     * tile's listener.
     */
    override fun y(position: Int): Fragment =
        DirectDebitTileFragment.newInstance(repayments[position], position).also { it.listener = this }

    override fun notifyTileDismissed(
        dismissedTiles: List<RepaymentTileDismissedItemDto>,
        dismissPosition: Int
    ) {
        // Every dismissal is reported as MinimumDueType with the tiles as given, and
        // dismissPosition is not passed on; with no listener set, nothing happens.
        dismissListener?.onDismissRepaymentTile(
            RepaymentTileDismissInfo(RepaymentType.MinimumDueType, dismissedTiles)
        )
    }
}
