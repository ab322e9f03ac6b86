/*
 * Shows the repayment and account pairs as pages of a ViewPager2, with a tab strip as page
 * indicator. The first bind that finds the dashboard fragment creates a RepaymentTileAdapter and
 * attaches the tabs. Later binds reuse that adapter and only replace its data and dismiss
 * listener.
 */
package au.com.valrevan.ui.directdebit.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.view.BaseActivity
import bindings.TabPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import app.directdebit.RepaymentTileAdapter
import listing.ListingItemHolder
import repayment.dashboard.RepaymentTileDismissInfo
import repayment.dashboard.RepaymentTileDismissListener

class DirectDebitViewHolder(
    val binding: TabPagerBinding) :
    RecyclerView.ViewHolder(binding.root),
    ListingItemHolder {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(TabPagerBinding.inflate(layoutInflater, parent, false))

    private val viewPager: ViewPager2 = binding.directDebitConfigViewPager
    /**
     * Stays null until a bind finds the dashboard fragment; once set, it marks that the pager
     * adapter and tab mediator already exist.
     */
    private var pagerAdapter: RepaymentTileAdapter? = null

    internal fun setContent(
        repaymentAndAccountList: List<RepaymentAndAccount>,
        itemAdapterListener: ItemAdapterListener) {

        // Null when the listener's get() is not a RepaymentTileDismissListener; tile dismissals
        // are then passed to no one.
        val dismissListener = itemAdapterListener.get() as? RepaymentTileDismissListener
        val currentAdapter = pagerAdapter
        if (currentAdapter != null) {
            // On the reuse path the pager keeps its adapter; only the listener and the pairs are
            // replaced.
            currentAdapter.setDismissListener(dismissListener)
            currentAdapter.updateRepayments(repaymentAndAccountList)
        } else {

            // The adapter is built from the fragment tagged "DashBoardFragment". If the context is
            // not a BaseActivity or no fragment has that tag, nothing is set up, and the next bind
            // tries again.
            val dashboardFragment = (itemView.context as? BaseActivity)
                ?.supportFragmentManager
                ?.findFragmentByTag("DashBoardFragment")

            if (dashboardFragment != null) {

                RepaymentTileAdapter(dashboardFragment, repaymentAndAccountList) { dismissInfo: RepaymentTileDismissInfo ->
                    dismissListener?.onDismissRepaymentTile(dismissInfo)
                }.also {
                    viewPager.adapter = it
                    pagerAdapter = it
                }
                // This runs only when the adapter is created, so the mediator is attached once.
                // Its empty callback leaves the tabs without text.
                TabLayoutMediator(binding.directDebitTabLayout, binding.directDebitConfigViewPager) { _, _ -> }.attach()
            }
        }

        // Tabs show only with at least two pages: one pair or none hides them.
        binding.directDebitTabLayout.isVisible = repaymentAndAccountList.size > 1
    }
}
