/*
 * Base listener that implements the dashboard item click, phone click and amount callback
 * interfaces with empty bodies, so subclasses override only the events they handle.
 */
package app.dashboard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.amount.AmountCallback
import app.spans.PhoneClickableSpan.OnPhoneClickListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * Dashboard item listeners
 */
abstract class DashboardItemListener : OnItemClickDashboardItem, OnPhoneClickListener,
    AmountCallback {

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {
    }

    override fun onClick(view: View?, position: Int) {
    }

    override fun onClick(position: Int) {
    }

    /**
     * By default callers get no RecyclerView unless a subclass returns one.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onGroupSwipedToDismiss(groupTag: String?) {
    }

    override fun onSwipedToDismiss(position: Int) {
    }
}
