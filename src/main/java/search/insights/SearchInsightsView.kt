/*
 * Shows search statistics as tabbed chart pages, using a ViewPager backed by StatsPagerAdapter and
 * a TabLayout linked to it. showSearchInsights does nothing unless the state carries a
 * StatsSearchItem. When it does, it clears leftover chart fragments, installs a new adapter and
 * restores the item's selected page. It then swaps the three listeners kept in fields, so repeated
 * calls replace them rather than stacking them. SearchInsightsPageListener refreshes charts,
 * writes the chosen page back into the item and reports it.
 */
package search.insights

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.binding.tabs.TabsBinding
import app.pbsearch.di.SearchInsightsListener
import app.search.compose.SearchInsightsState
import app.search.tabs.StatsPagerAdapter
import app.stats.chart.AbstractChartFragment
import au.com.valrevan.ui.search.model.item.StatsSearchItem
import com.google.android.material.tabs.TabLayout

class SearchInsightsView(context: Context) : LinearLayout(context) {
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    /**
     * These three fields let each call remove the listeners added by the previous call before it
     * adds new ones.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private lateinit var binding: TabsBinding

    companion object {
        /**
         * Refreshing walks only half of this count: 8 / 2 = 4, so pages 0 to 3.
         */
        const val MAX_TABS = 8
    }

    init {
        bindViews(context)
    }

    private fun bindViews(context: Context) {
        binding = TabsBinding.inflate(LayoutInflater.from(context), this, true)
        viewPager = binding.viewpager
        tabLayout = binding.tabLayout
        // ViewGroups skip onDraw by default, and this turns drawing back on for this layout.
        setWillNotDraw(false)
    }


    /**
     * Removes only AbstractChartFragment instances, all in one transaction, and leaves other
     * fragments in place. With no fragments, no transaction is started. commit() is asynchronous,
     * so the removal runs after this method returns.
     */
    private fun removeInsightFragments(fragmentManager: FragmentManager) {
        val fragmentList: List<Fragment> = fragmentManager.fragments
        if (!fragmentList.isEmpty()) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            for (fragment: Fragment in fragmentList) {
                if (fragment is AbstractChartFragment) {
                    fragmentTransaction.remove(fragment)
                }
            }
            fragmentTransaction.commit()
        }
    }

    fun showSearchInsights(
        searchInsightsState: SearchInsightsState,
        searchInsightsListener: SearchInsightsListener
    ) {
        val statsSearchItem = searchInsightsState.statsSearchItem
        statsSearchItem?.let {
            // The view must be created with a FragmentActivity context, or this cast throws
            // ClassCastException.
            val fragmentManager: FragmentManager = (context as FragmentActivity).supportFragmentManager
            removeInsightFragments(fragmentManager)
            pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
            pageChangeListener = SearchInsightsPageListener( statsSearchItem, this, searchInsightsListener)
            viewPager.adapter = StatsPagerAdapter(fragmentManager, statsSearchItem, context)
            tabLayout.setupWithViewPager(viewPager)
            // The page is restored before the page listener is added, so this jump does not call
            // onPageSelected or report a page change.
            viewPager.setCurrentItem(statsSearchItem.selectedPage, false)
            pageChangeListener?.let { viewPager.addOnPageChangeListener(it) }
            tabPageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
            // Moves the selected tab to follow swipes between pages.
            tabPageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tabLayout).also {
                viewPager.addOnPageChangeListener(it)
            }

            tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
            // Tab taps move the pager, so with the listener above, tabs and pages follow each
            // other both ways.
            tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            }.also { tabLayout.addOnTabSelectedListener(it) }
        }
    }

    /**
     * Holds the item whose selectedPage it updates and reads the pager through the outer view.
     */
    private class SearchInsightsPageListener(
        private val item: StatsSearchItem,
        private val searchInsightsView: SearchInsightsView,
        private val listener: SearchInsightsListener
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Charts on the other pages are refreshed when the selected page changes
            if (item.selectedPage != position) {
                val pagerAdapter = (searchInsightsView.viewPager.adapter as StatsPagerAdapter?)
                if (pagerAdapter != null) {
                    // Covers pages 0 to 3, including the page just selected. A null fragment fails
                    // the type check and is skipped.
                    for (i in 0 until MAX_TABS / 2) {
                        val fragment: Fragment? = pagerAdapter.getFragmentAt(i)
                        if (fragment is AbstractChartFragment) {
                            fragment.refreshChart()
                        }
                    }
                }
            }

            // The check runs before this update, so reselecting the recorded page skips the
            // refresh but still notifies the listener. For example, position 2 when selectedPage
            // is already 2.
            item.selectedPage = position
            listener.onPageChanged(item.selectedPage)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
