/*
 * Builds the chart tabs for one stats search result and serves them to a view pager. All fragments
 * and titles are created once in the constructor, in a fixed order, and each is kept only if its
 * flag on the item's stats is true. The pager then reads count, titles and fragments from that one
 * list. getFragmentAt is separate: it reads the fragments the base adapter has already
 * instantiated, not the list built here.
 */
package app.search.tabs

import Xx.Logger2
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.resources5.ResourceIds
import app.stats.chart.CategoryChartFragment
import app.stats.chart.ChartIndexFragment
import app.stats.chart.MerchantChartFragment
import app.stats.chart.TagChartFragment
import au.com.valrevan.ui.search.model.item.StatsSearchItem

class StatsPagerAdapter(fragmentManager: FragmentManager, statsSearchItem: StatsSearchItem,
                        context: Context) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Each entry pairs a fragment with its tab title, so a given position always has the matching
     * title and fragment.
     */
    private val tabs = mutableListOf<Pair<Fragment, String>>()

    /**
     * The order is over time, categories, merchants, tags. For example, if only the category and
     * tag flags are true, position 0 is categories and position 1 is tags. If stats is null, no
     * tab is added and the count is 0.
     */
    init {
        if (statsSearchItem.stats.stats?.shouldShowBarChart() == true)
            tabs.add(Pair(ChartIndexFragment.newInstance(statsSearchItem.stats),
                    context.resources.getString(ResourceIds.stats_tab_over_time)))
        if (statsSearchItem.stats.stats?.shouldShowCategory() == true)
            tabs.add(Pair(CategoryChartFragment.newInstance(statsSearchItem),
                    context.resources.getString(ResourceIds.stats_tab_categories)))
        if (statsSearchItem.stats.stats?.shouldShowMerchant() == true)
            tabs.add(Pair(MerchantChartFragment.newInstance(statsSearchItem),
                    context.resources.getString(ResourceIds.stats_tab_merchants)))
        if (statsSearchItem.stats.stats?.shouldShowTags() == true)
            tabs.add(Pair(TagChartFragment.newInstance(statsSearchItem),
                    context.resources.getString(ResourceIds.stats_tab_tags)))
    }

    override fun getCount(): Int = tabs.size

    /**
     * A position outside the list throws, because nothing checks it here.
     */
    override fun getPageTitle(position: Int) = tabs[position].second

    /**
     * This returns the instance made in init, not a new fragment.
     */
    override fun getItem(position: Int): Fragment = tabs[position].first

    /**
     * Returns null when the position is at or past the list's size and when any exception is
     * thrown. That covers a negative position and an entry that is null, because the cast to
     * Fragment then fails. The exception is passed to Logger2.e before null is returned.
     */
    fun getFragmentAt(position: Int): Fragment? {
        try {
            // reads the adapter's private list of instantiated fragments
            val field = FragmentStatePagerAdapter::class.java.getDeclaredField("g")
            field.isAccessible = true
            val fragments = field.get(this) as ArrayList<*>
            return if (fragments.size > position) fragments[position] as Fragment else null
        } catch (e: Exception) {
            Logger2.e(e)
            return null
        }
    }
}
