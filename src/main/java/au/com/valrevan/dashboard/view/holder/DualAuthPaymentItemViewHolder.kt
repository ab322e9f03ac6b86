/*
 * Shows scheduled payments as a tabbed pager inside a list row. setContent looks up the dashboard
 * fragment by tag, builds a pager adapter on it from the item list, shows the tabs only when there
 * is more than one item, and rebuilds the mediator that links tabs to pages.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.view.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabPagerBinding3
import listing.MinAmountChange
import app.dashboard.pager.ScheduledPaymentsPagerAdapter

class DualAuthPaymentItemViewHolder(val binding: TabPagerBinding3) : RecyclerView.ViewHolder(binding.root),
    MinAmountChange {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        TabPagerBinding3.inflate(
            layoutInflater,
            parent,
            false
        )
    )

    private var tabLayoutMediator: TabLayoutMediator? = null

    internal fun setContent(scheduledPaymentDisplayItem: List<ScheduledPaymentDisplayItem>) {
        val activity = itemView.context as? BaseActivity
        // Without a BaseActivity context or that fragment, binding stops here and the row keeps
        // its earlier state.
        val fragment =
            activity?.supportFragmentManager?.findFragmentByTag("DashBoardFragment") ?: return

        binding.pager.adapter = ScheduledPaymentsPagerAdapter(
            fragment,
            scheduledPaymentDisplayItem
        )

        val hasSchedule = scheduledPaymentDisplayItem.size > 1
        binding.tabs.visibility = if (hasSchedule) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Detaching the old mediator first keeps a rebound holder from linking the tabs twice; the
        // empty callback sets no tab text.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.pager) { _, _ -> }.also { it.attach() }
    }
}
