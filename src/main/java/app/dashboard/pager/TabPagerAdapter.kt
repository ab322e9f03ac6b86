package app.dashboard.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.N_2
import app.loyalty.reward.TravelModeBannerFragment

/**
 * Each string in list becomes one TravelModeBannerFragment page, in list order.
 */
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    private val list: List<String>
): N_2(fragmentManager) {

    // Fragment shown for the page at the given position
    override fun t(position: Int): Fragment =
         TravelModeBannerFragment.newInstance(list[position])

    // Number of pages
    override fun d(): Int = list.size
}
