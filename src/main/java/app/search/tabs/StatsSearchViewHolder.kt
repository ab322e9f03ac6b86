/*
 * Binds a stats search item to a tab layout over a view pager whose pages come from
 * StatsPagerAdapter. Each bind removes the page listeners from the previous bind, builds a new
 * adapter, and reports page and tab changes to whatever itemAdapterListener.get() returns, if that
 * implements TabSelectionListener. Tab selections are reported as a StatsTab, found from the type
 * of the fragment at the tab's position, because which charts exist, and so their positions,
 * changes from item to item.
 */
package app.search.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.stats.chart.CategoryChartFragment
import app.stats.chart.ChartIndexFragment
import app.stats.chart.MerchantChartFragment
import app.stats.chart.TagChartFragment
import app.ui.binding.TabPagerBinding
import tracing.ClickTracer
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.model.item.StatsSearchItem
import com.google.android.material.tabs.TabLayout

class StatsSearchViewHolder constructor(inflater: LayoutInflater, parent: ViewGroup) :
        BaseItemViewHolder<StatsSearchItem>(inflater, LayoutIds.item_stats_search, parent) {

    val viewPager get() = binding.viewPager

    private val tabLayout get() = binding.tabLayout
    private val binding = TabPagerBinding.bind(itemView)
    /**
     * The listeners are kept so the next bind on this recycled holder can remove them, so they do
     * not pile up.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var tabPageChangeListener: ViewPager.OnPageChangeListener? = null

    fun bind(statsSearchItem: StatsSearchItem, itemAdapterListener: ItemAdapterListener) {
        pageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        // scroll back to the page stored in the item
        viewPager.post { scrollToSelectedPage(this, statsSearchItem) }
        PageChangeListener(itemAdapterListener).also {
            pageChangeListener = it
            viewPager.addOnPageChangeListener(it)
        }
        val activity = itemView.context as FragmentActivity
        val adapter = StatsPagerAdapter(activity.supportFragmentManager, statsSearchItem, itemView.context)
        viewPager.adapter = adapter
        // The tabs are built from the adapter's page titles, one per chart that is shown.
        tabLayout.setTabsFromPagerAdapter(adapter)
        tabPageChangeListener?.let { viewPager.removeOnPageChangeListener(it) }
        // This keeps the tab indicator in step when the user swipes between pages.
        TabLayout.TabLayoutOnPageChangeListener(tabLayout).also {
            tabPageChangeListener = it
            viewPager.addOnPageChangeListener(it)
        }
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                val listener = itemAdapterListener.get()
                if (listener is TabSelectionListener) {
                    // The StatsTab comes from the fragment's type, not from the position. If
                    // getFragmentAt returns null or an unknown type, no callback is made.
                    when (adapter.getFragmentAt(tab.position)) {
                        is ChartIndexFragment -> listener.onTabSelected(StatsTab.OVER_TIME)
                        is CategoryChartFragment -> listener.onTabSelected(StatsTab.CATEGORIES)
                        is MerchantChartFragment -> listener.onTabSelected(StatsTab.MERCHANTS)
                        is TagChartFragment -> listener.onTabSelected(StatsTab.TAGS)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Forwards only page selection. The other two callbacks do nothing.
     */
    class PageChangeListener(private val listener: ItemAdapterListener)
        : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // The finally block makes sure the exit call runs even if the listener throws.
            ClickTracer.enterPageSelected(position)
            try {
                (listener.get() as? StatsSearchViewHolder.TabSelectionListener)?.onCurrentPageChanged(position)
            } finally {
                ClickTracer.exitPageSelected()
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    enum class StatsTab {
        OVER_TIME,
        CATEGORIES,
        MERCHANTS,
        TAGS
    }

    /**
     * Implemented by whatever itemAdapterListener.get() returns. One method receives the chart
     * kind and the other receives the raw page index.
     */
    interface TabSelectionListener {
        fun onTabSelected(selectedTab: StatsTab)
        fun onCurrentPageChanged(currentPage: Int)
    }

    private fun scrollToSelectedPage(holder: StatsSearchViewHolder, item: StatsSearchItem) {
        // The false argument jumps to the page stored in the item without a smooth-scroll
        // animation.
        holder.viewPager.setCurrentItem(item.selectedPage, false)
    }
}
