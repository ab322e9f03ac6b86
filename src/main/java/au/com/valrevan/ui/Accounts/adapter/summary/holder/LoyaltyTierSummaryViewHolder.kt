/*
 * Shows loyalty tiers as a swipeable pager inside a list row. setContent builds a
 * LoyaltyTierPagerAdapter from the activity's support fragment manager and the tier list, attaches
 * it to the ViewPager, and links the page indicator. It also makes the action view report the row
 * position to a listener that implements OnSeeMoreAboutLoyaltyTierListener.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.cashback.view.BaseItemViewHolder
import app.dashboard.pager.LoyaltyTierPagerAdapter
import listing.MinAmountChange
import app.resources5.LayoutIds
import app.ui.binding.PagerBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.LoyaltyTierSummaryItem
import au.com.valrevan.view.pageindicator.CirclePageIndicator

class LoyaltyTierSummaryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<LoyaltyTierSummaryItem>(
    inflater,
    LayoutIds.LOYALTY_TIER_SUMMARY,
    parent
), MinAmountChange {


    interface OnSeeMoreAboutLoyaltyTierListener {
        fun onClickSeeMoreAboutLoyaltyTier(position: Int)
    }

    private val binding: PagerBinding = PagerBinding.bind(itemView)
    private var adapter: LoyaltyTierPagerAdapter? = null

    private val viewAction: View
        get() = binding.txtAction

    private val viewPager: ViewPager
        get() = binding.viewpagerContent

    private val viewPagerIndicator: CirclePageIndicator
        get() = binding.viewIndicator

    fun setContent(data: LoyaltyTierSummaryItem.DataList, itemAdapterListener: ItemAdapterListener) {
        // The row's context must be a FragmentActivity, because the cast throws ClassCastException
        // otherwise; a new adapter is created on every bind.
        adapter = LoyaltyTierPagerAdapter((itemView.context as FragmentActivity).supportFragmentManager, data.list)
        viewPager.adapter = adapter
        viewPagerIndicator.setViewPager(viewPager)
        // With zero or one tier the indicator is GONE; with two or more tiers it is visible.
        val showIndicator = if (data.list.size > 1) true else false
        viewPagerIndicator.visibility = if (showIndicator) View.VISIBLE else View.GONE

        viewAction.setOnClickListener {
            val clickAdapterDashboardListener = itemAdapterListener.get()
            if (clickAdapterDashboardListener is OnSeeMoreAboutLoyaltyTierListener) {
                // adapterPosition is read at click time, not at bind time, so it gives the row's
                // position at that moment.
                clickAdapterDashboardListener.onClickSeeMoreAboutLoyaltyTier(adapterPosition)
            }
        }
    }
}
