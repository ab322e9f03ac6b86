/*
 * Gathers eight dashboard listener interfaces behind one abstract base, so concrete handlers
 * override only what they need. It supplies defaults: no RecyclerView, empty callbacks for header
 * options and swipe dismissal, and the alert interface's own button-two handling. Subclasses must
 * implement onRefresh.
 */
package app.dashboard.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ButtonClickListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.ui.Accounts.model.transaction.TermSummaryItemListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.AccNicknameViewHolder.AccNicknameClickListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.CdrDisclosureOptionViewHolder.CdrDisclosureClickListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.CdrSecondarySharingViewHolder.CdrSharingClickListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.ToggleRowViewHolder.ToggleChangeListener
import au.com.valrevan.view.holder.MacMqAlertCardViewHolder.AlertButtonListener
import au.com.valrevan.view.item.MacMqAlertCardItem.ItemData

abstract class DashboardItemListenerBase : OnItemClickDashboardItem, ButtonClickListener, AccNicknameClickListener,
    CdrDisclosureClickListener, CdrSharingClickListener, ToggleChangeListener, AlertButtonListener,
    TermSummaryItemListener {
    override fun getRecyclerView(): RecyclerView? = null
    abstract fun onRefresh()
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {}
    override fun onSwipedToDismiss(position: Int) {}
    override fun onGroupSwipedToDismiss(groupTag: String) {}

    override fun onButton2Click(itemData: ItemData) {
        // The super<AlertButtonListener> qualifier selects which supertype's implementation runs,
        // so this override behaves exactly like AlertButtonListener's default body.
        super<AlertButtonListener>.onButton2Click(itemData)
    }
}
