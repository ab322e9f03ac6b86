package app.dashboard.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import app.loyalty.reward.LoyaltyTierSummaryFragment
import au.com.valrevan.dashboard.view.item.LoyaltyTierSummaryItem.LoyaltyTierData

/**
 * Each page comes from the list entry at the same index. An empty list makes d() return 0.
 */
class LoyaltyTierPagerAdapter(
    fragmentManager: FragmentManager,
    private val list: List<LoyaltyTierData>
) : N_2(fragmentManager) {
    // Fragment shown for the page at the given position
    override fun t(position: Int): Fragment =
         LoyaltyTierSummaryFragment.newInstance(list[position])

    // Number of pages
    override fun d(): Int = list.size
}
