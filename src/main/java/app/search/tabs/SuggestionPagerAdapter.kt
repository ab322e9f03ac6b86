/*
 * Supplies three fixed pages of example search phrases: amount, date and general. Each page is a
 * SuggestionFragment built from a literal list of phrases. Titles come from string resources, in
 * the same order as the pages from getItem.
 */
package app.search.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.resources5.ResourceIds
import app.stats.chart.SuggestionFragment

class SuggestionPagerAdapter(fragmentManager: FragmentManager, private val mContext: Context) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * A new list is built on every call, so each fragment gets its own copy.
     */
    private fun getAmountSearches(): ArrayList<String> {
        val searches = arrayListOf<String>()
        searches.add("Around $10")
        searches.add("Transactions between $10 and $100")
        searches.add("Above 20")
        searches.add("Incoming over $500")
        searches.add("Spend under 100")
        return searches
    }

    private fun getGeneralSearches(): ArrayList<String> {
        val searches = arrayListOf<String>()
        searches.add("Spending at Woolworths")
        searches.add("Food and drink")
        searches.add("How much did I spend on restaurants last month")
        searches.add("What was my income last year")
        searches.add("Gym")
        return searches
    }

    private fun getDateSearches(): ArrayList<String> {
        val searches = arrayListOf<String>()
        searches.add("Transactions on 14th January")
        searches.add("Between valentines day 2016 to labour day 2016")
        searches.add("Last 30 days")
        searches.add("This year")
        searches.add("After 15 September 2016")
        return searches
    }

    /**
     * There are always exactly three pages. Positions 0, 1 and 2 must map to the same group in
     * getPageTitle and in getItem.
     */
    override fun getCount(): Int = 3

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> mContext.resources.getString(ResourceIds.suggestion_tab_amount)
        1 -> mContext.resources.getString(ResourceIds.suggestion_tab_date)
        2 -> mContext.resources.getString(ResourceIds.suggestion_tab_general)
        else -> super.getPageTitle(position)
    }

    /**
     * Each call creates a new fragment. Position 2 and any position out of range get the general
     * searches.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SuggestionFragment.newInstance(getAmountSearches())
        1 -> SuggestionFragment.newInstance(getDateSearches())
        else -> SuggestionFragment.newInstance(getGeneralSearches())
    }
}
