/*
 * Gives empty defaults for item click, group header options and swipe-to-dismiss callbacks across
 * the dashboard item, toggle adapter and direct debit toggle interfaces. Unlike the dashboard item
 * adapter, it has no onToggle body.
 */
package app.dashboard.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.accounts.toggle.DirectDebitToggleListener
import app.accounts.toggle.ToggleAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/** No-op base for dashboard item callbacks; subclasses override only what they need. */
abstract class GroupHeaderClickAdapter: OnItemClickDashboardItem,
    ToggleAdapterListener,
    DirectDebitToggleListener {
    open override fun onClick(view: View, adapterPosition: Int) {

    }

    open override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    open override fun onSwipedToDismiss(position: Int) {
    }

    open override fun onGroupSwipedToDismiss(groupTag: String) {
    }

    /**
     * Null by default, so no RecyclerView is exposed until a subclass supplies one.
     */
    open override fun getRecyclerView(): RecyclerView? {
        return null
    }
}
