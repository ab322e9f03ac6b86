/*
 * ViewPager adapter that makes one payee list per tab type and keeps the pages it has created in
 * listViews. instantiateItem builds and configures a PayeeListRecyclerView, adds it to the
 * container and records it; destroyItem drops it from both. removeItemClickListeners acts only on
 * pages still in that list. setTabs replaces the tab list and notifies the pager.
 */
package app.payment.inject

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import app.creditcard.repayment2.PayeeActionsListener
import app.creditcard.repayment2.PayeeListRecyclerView
import app.constants4.ids
import theme.ColorRes
import androidx.recyclerview.widget.P2
import ui.accountsselector.ItemListAdapter

class PayeeTabsAdapter(private var listItems: List<PayeeTabsAdapter.TabType>, private val payeesListener: PayeeActionsListener) : PagerAdapter() {

    enum class TabType(private val title: String) {
        ALL_PAYEES("All payees"),
        NOMINATED_PAYEES("Nominated accounts");

        fun getTitle(): String = title
    }

    private val listViews = ArrayList<PayeeListRecyclerView>()

    override fun getCount(): Int = listItems.size

    /**
     * Only position 0 holding ALL_PAYEES gets "All payees"; every other case gets "Nominated
     * accounts", e.g. a list of just NOMINATED_PAYEES titles position 0 "Nominated accounts".
     */
    override fun getPageTitle(position: Int): CharSequence =
        if (position == 0 && listItems[0] == TabType.ALL_PAYEES) {
            TabType.ALL_PAYEES.getTitle()
        } else {
            TabType.NOMINATED_PAYEES.getTitle()
        }

    override fun isViewFromObject(view: View, payeeObject: Any): Boolean = view == payeeObject

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val payeesListRecyclerView = PayeeListRecyclerView(container.context)
        // Each tab type maps to its own view id, so the two lists carry distinct ids.
        payeesListRecyclerView.id = when (listItems[position]) {
            TabType.ALL_PAYEES -> ids.allPayeesList
            TabType.NOMINATED_PAYEES -> ids.nominatedPayeesList
        }
        payeesListRecyclerView.payeesListener = payeesListener
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        payeesListRecyclerView.layoutParams = LinearLayout.LayoutParams(-1, -2)
        payeesListRecyclerView.clipToPadding = false

        payeesListRecyclerView.layoutManager = LinearLayoutManager(container.context).apply {
            this.P2(1)
        }
        payeesListRecyclerView.setAdapter(ItemListAdapter())
        payeesListRecyclerView.bindItemListener()
        payeesListRecyclerView.setBackgroundColor(M1.a_2.c(container.context, ColorRes.listBackground))

        container.addView(payeesListRecyclerView)
        // Recorded so getAttachedViews and removeItemClickListeners can reach each page that is
        // currently instantiated.
        listViews.add(payeesListRecyclerView)
        return payeesListRecyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Removing from listViews first keeps destroyed pages out of later
        // removeItemClickListeners calls.
        listViews.remove(view)
        container.removeView(view as View)
    }

    fun getAttachedViews(): ArrayList<PayeeListRecyclerView> = listViews

    fun removeItemClickListeners() {
        listViews
            .forEach { listView ->
                val adapter = listView.adapter as ItemListAdapter
                adapter.removeOnItemClickListener()
            }
    }

    fun setTabs(tabs: List<TabType>) {
        this.listItems = tabs
        notifyDataSetChanged()
    }
}
