/*
 * Feeds a ViewPager2 with one DirectDebitTileFragment per scheduled payment item, in list order.
 */
package app.dashboard.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.loyalty.reward.DirectDebitTileFragment
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem

class ScheduledPaymentsPagerAdapter(
    fragment: Fragment,
    private val scheduledPaymentDisplayItem: List<ScheduledPaymentDisplayItem>
): FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = scheduledPaymentDisplayItem.size

    /**
     * The pager asks only for positions from 0 until getItemCount(), so indexing the list stays in
     * range while its size is unchanged.
     */
    override fun createFragment(position: Int)
            : Fragment = DirectDebitTileFragment.newInstance(scheduledPaymentDisplayItem[position])
}
