/*
 * Shows repayment tiles in a ViewPager2 of fragments with a tab strip, and resizes the pager to
 * the height of the page being scrolled. The first setContent call that finds the host fragment
 * builds a CreditCardRepaymentsPagerAdapter, attaches the tabs and finds the pager's inner
 * RecyclerView. Later calls only pass new data and the current dismiss listener to that adapter.
 * The page-change callback needs that RecyclerView to find the page view it measures.
 */
package au.com.valrevan.creditcard.repayment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import listing.ListingItemHolder
import app.ui.binding.TabPagerBinding2
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import repayment.dashboard.RepaymentTileDismissListener

class CreditCardRepaymentsCarouselViewHolder(val binding: TabPagerBinding2) : RecyclerView.ViewHolder(binding.root), ListingItemHolder {
    private val viewPager: ViewPager2 = binding.creditCardRepaymentViewPager
    /**
     * Stays null until a bind finds a BaseActivity host with a fragment tagged DashBoardFragment;
     * while it is null, each bind tries the setup again.
     */
    private var pagerAdapter: CreditCardRepaymentsPagerAdapter? = null
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup)
            : this(TabPagerBinding2.inflate(layoutInflater, parent, false))

    /**
     * Set by initViewPager2RecyclerView; while it is null, scroll callbacks find no page view and
     * the pager is not resized.
     */
    private var recyclerView: RecyclerView? = null

    private fun initViewPager2RecyclerView() {
        // ViewPager2 hosts its pages in an internal RecyclerView
        for (i in 0 until binding.creditCardRepaymentViewPager.childCount) {
            val child: View = binding.creditCardRepaymentViewPager.getChildAt(i)
            if (child is RecyclerView) {
                recyclerView = child
                break
            }
        }
    }

    /**
     * The work is deferred with post so the page has been laid out and has a width; a null view
     * does nothing.
     */
    private fun updateViewPagerHeight(view: View?) {
        view?.post {
            // A wrap_content view has no height value until it is measured,
            // so these lines are essential
            val wMeasureSpec: Int =
                View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
            val hMeasureSpec: Int =
                View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED)
            view.measure(wMeasureSpec, hMeasureSpec)

            // The older height of viewPager
            if (binding.creditCardRepaymentViewPager.layoutParams.height != view.measuredHeight) {
                // Get current layout params, and update the height
                binding.creditCardRepaymentViewPager.layoutParams =
                    (binding.creditCardRepaymentViewPager.layoutParams as LinearLayout.LayoutParams).also { layoutParams ->
                        layoutParams.height = view.measuredHeight
                    }
            }
        }
    }

    internal fun setContent(data: CreditCardRepaymentsCarouselItem.Data, itemAdapterListener: ItemAdapterListener) {

        // Read again on every bind because the item adapter listener may change between binds; a
        // listener that is not a RepaymentTileDismissListener becomes null.
        val tabListener = itemAdapterListener.get() as? RepaymentTileDismissListener
        if (pagerAdapter != null) {
            pagerAdapter?.setDismissListener(tabListener)
            pagerAdapter?.updateData(data)
        } else {
            val context = itemView.context
            (context as? BaseActivity)?.supportFragmentManager?.findFragmentByTag("DashBoardFragment")?.also {
                // This wrapper keeps the listener from the first bind; later binds replace it
                // through setDismissListener.
                pagerAdapter = CreditCardRepaymentsPagerAdapter(it, data, RepaymentTileDismissListener { dismissInfo ->
                    tabListener?.onDismissRepaymentTile(dismissInfo)
                })
                viewPager.adapter = pagerAdapter
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        val view = recyclerView?.layoutManager?.findViewByPosition(position)
                        updateViewPagerHeight(view)
                    }
                })
                // The empty callback leaves tab text unset, so the mediator only keeps the tab
                // count and the selected tab in step with the pager.
                TabLayoutMediator(binding.creditCardRepaymentTabLayout, binding.creditCardRepaymentViewPager) { _, _ -> }.attach()
                initViewPager2RecyclerView()
            }
        }
        // A single account hides the tabs; two entries, for example, make them visible.
        binding.creditCardRepaymentTabLayout.visibility = if (data.repaymentAndAccountList.size > 1) View.VISIBLE else View.GONE
    }


}
