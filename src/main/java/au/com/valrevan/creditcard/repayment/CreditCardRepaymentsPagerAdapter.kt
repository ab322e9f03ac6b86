/*
 * Supplies one RepaymentTileFragment per repayment entry to a ViewPager2 and passes tile
 * dismissals on to a listener. Under a lock, updateData diffs the old data against the new data
 * before swapping it in. Stable ids from RepaymentItemIds let FragmentStateAdapter keep or drop
 * existing fragments.
 */
package au.com.valrevan.creditcard.repayment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import repayment.dashboard.RepaymentCarouselDiffCallback
import repayment.dashboard.RepaymentItemIds
import repayment.dashboard.RepaymentTileAdapterCallback
import repayment.dashboard.RepaymentTileDismissInfo
import repayment.dashboard.RepaymentTileDismissListener
import repayment.dashboard.RepaymentType
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CreditCardRepaymentsPagerAdapter(fragment: Fragment, data: CreditCardRepaymentsCarouselItem.Data, dismissListener: RepaymentTileDismissListener?):
    FragmentStateAdapter(fragment), RepaymentTileAdapterCallback {
    private var data = data
    private var dismissListener = dismissListener
    /**
     * Read through data each time, so it always reflects the latest updateData call.
     */
    private val items: List<RepaymentAndAccount> get() = data.repaymentAndAccountList

    private val lock = ReentrantLock()
    fun setDismissListener(dismissListener: RepaymentTileDismissListener?) {
        this.dismissListener = dismissListener
    }
    /**
     * The diff is computed against the old data, and the data is swapped before dispatch, so
     * getItemCount already returns the new size when the notifications arrive.
     */
    fun updateData(data: CreditCardRepaymentsCarouselItem.Data) {
        lock.withLock {
            val diffUtil = DiffUtil.calculateDiff(
                RepaymentCarouselDiffCallback
                    (
                    this.data,
                    data
                )
            )
            this.data = data
            diffUtil.dispatchUpdatesTo(this)
        }
    }
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // A position outside the list, such as 5 when there are three entries, gives
        // RecyclerView.NO_POSITION, which is -1.
        return items.getOrNull(position)?.let { RepaymentItemIds.itemIdOf(it) } ?: RecyclerView.NO_POSITION.toLong()
    }

    /**
     * Every dismissal is reported as ClosingBalanceType, and nothing is reported when no listener
     * is set.
     */
    override fun notifyTileDismissed(dismissedTiles: List<RepaymentTileDismissedItemDto>, dismissPosition: Int) {
        lock.withLock {
            val info = RepaymentTileDismissInfo(
                RepaymentType.ClosingBalanceType,
                dismissedTiles ?: emptyList()
            )
            dismissListener?.onDismissRepaymentTile(info)
        }
    }

    /**
     * FragmentStateAdapter uses this with getItemId to decide whether an existing fragment still
     * matches an entry, and the ids are matched against the current list.
     */
    override fun containsItem(itemId: Long): Boolean {
        return items.any { RepaymentItemIds.itemIdOf(it) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // Each created fragment reports dismissals back through this adapter.
        return RepaymentTileFragment.newInstance(items[position], data.repaymentConfig, position).also { fragment ->
            fragment.setListener(this)
        }
    }
}
