/*
 * Binds a two-tab selector for the purchase type. Tab 0 is selected when useCashTabSelected is
 * true, and tab 1 otherwise. When the user picks a tab, the listener writes the choice back into
 * the item's data and passes the tab position to an onClickItem obtained from the adapter
 * listener. The order of binding matters: old listeners are cleared and the saved tab is selected
 * before the new listener is attached.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.util3.setVisibleOrInvisible
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.PurchaseTypeTabItem
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.i
import marketplace.R

class PurchaseTypeTabViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<PurchaseTypeTabItem>(inflater, R.layout.item_purchase_type_tab, parent) {
    private val tabs: TabLayout by lazy { itemView.findViewById(R.id.tabs) }

    internal fun setContent(item: PurchaseTypeTabItem, itemAdapterListener: ItemAdapterListener) {
        // Clearing first stops a listener from an earlier bind, which holds an older item, from
        // firing. Selecting the tab before the new listener is added means restoring the saved tab
        // does not call onPurchaseTypeTabChanged.
        tabs.clearOnTabSelectedListeners()
        val position = when (item.data.useCashTabSelected) {
            true -> 0
            false -> 1
        }
        tabs.getTabAt(position)?.select()
        tabs.getTabAt(1)?.i?.setVisibleOrInvisible(item.data.canRedeem, View.INVISIBLE)

        val tabSelectionListener = TabSelectionListener(item, itemAdapterListener)
        tabs.addOnTabSelectedListener(tabSelectionListener)
    }

    private class TabSelectionListener(
        private val item: PurchaseTypeTabItem,
        private val listener: ItemAdapterListener,
    ) : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Position 0 stores true and any other position stores false, the same mapping
            // setContent uses to restore the selection.
            item.data = item.data.copy(useCashTabSelected = tab.position == 0)
            (listener.get() as? onClickItem)?.onPurchaseTypeTabChanged(tab.position)
        }
    }


    interface onClickItem {
        fun onPurchaseTypeTabChanged(tabPosition: Int)
    }
}
