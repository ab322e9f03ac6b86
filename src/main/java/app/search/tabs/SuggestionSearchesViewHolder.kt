/*
 * Fills a suggestion item with a tab layout over a pager of three SuggestionPagerAdapter pages.
 * setupTabs builds a new adapter on every call and links the tabs and the pager both ways.
 */
package app.search.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.TabLayoutPagerBinding
import au.com.valrevan.search.view.item.SuggestionSearchesItem
import com.google.android.material.tabs.TabLayout

class SuggestionSearchesViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SuggestionSearchesItem>(inflater, LayoutIds.item_suggestion_searches, parent) {

    private val binding = TabLayoutPagerBinding.bind(itemView)

    val mViewPager get() = binding.viewPager

    private val tabLayout get() = binding.tabLayout

    /**
     * Held so that a later setupTabs call can remove it before adding a new one.
     */
    private var tabPageChangeListener: ViewPager.OnPageChangeListener? = null

    fun setupTabs() {
        val activity = itemView.context as FragmentActivity
        val adapter = SuggestionPagerAdapter(activity.supportFragmentManager, itemView.context)
        mViewPager.setAdapter(adapter)
        // This builds the tab set from the adapter's three page titles.
        tabLayout.setupWithViewPager(mViewPager)
        tabPageChangeListener?.let { mViewPager.removeOnPageChangeListener(it) }
        tabPageChangeListener = TabLayout.TabLayoutOnPageChangeListener(tabLayout).also {
            mViewPager.addOnPageChangeListener(it)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The one-argument setCurrentItem scrolls to the page with animation.
                mViewPager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }
}
