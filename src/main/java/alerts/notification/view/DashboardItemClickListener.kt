/*
 * Gives empty bodies to the item click, swipe, group dismiss and header options callbacks and
 * returns null from getRecyclerView, so a subclass such as AlertsFragment's anonymous listener
 * overrides only what it needs.
 */
package alerts.notification.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertListener
import app.alerts.PositionListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardItemClickListener : OnItemClickDashboardItem,
    PositionListener, AlertListener {
    override fun onClick(view: View, position: Int) {
    }


    override fun onSwipedToDismiss(position: Int) {
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    override fun getRecyclerView(): RecyclerView? {
        return null
    }
}
