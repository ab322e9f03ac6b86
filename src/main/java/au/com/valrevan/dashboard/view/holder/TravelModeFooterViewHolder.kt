/*
 * Shows the travel mode footer as swipeable pages with a circle page indicator, building a fresh
 * TabPagerAdapter from the item's footer on each bind.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.cashback.view.BaseItemViewHolder
import app.dashboard.pager.TabPagerAdapter
import listing.MinAmountChange
import app.resources5.LayoutIds
import app.ui.binding.PageIndicatorBinding
import au.com.valrevan.dashboard.view.item.TravelModeFooterItem
import au.com.valrevan.view.pageindicator.CirclePageIndicator

class TravelModeFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TravelModeFooterItem>(inflater, LayoutIds.item_travel_mode_footer, parent),
    MinAmountChange {

    private val binding: PageIndicatorBinding = PageIndicatorBinding.bind(itemView)

    private val viewPager: ViewPager
        get() = binding.pager

    private val viewPagerIndicator: CirclePageIndicator
        get() = binding.indicator

    fun setContent(footerItem: TravelModeFooterItem) {
        // Requires the view's context to be a FragmentActivity, because the pager adapter needs
        // its support fragment manager; any other context fails this cast.
        val context = itemView.context as FragmentActivity
        viewPager.adapter = TabPagerAdapter(context.supportFragmentManager, footerItem.footer)
        // Attached after the adapter is assigned, so the indicator follows a pager that already
        // has its new pages.
        viewPagerIndicator.setViewPager(viewPager)
    }
}
