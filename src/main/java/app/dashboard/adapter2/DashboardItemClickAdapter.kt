/*
 * Gives empty default bodies for the dashboard item click, group header options, swipe-to-dismiss
 * and toggle callbacks from three listener interfaces. One subclass object can then serve as all
 * three listeners and override only the events it handles.
 */
package app.dashboard.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.accounts.toggle.AutoPayToggleListener
import app.accounts.toggle.ToggleAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/** No-op base for dashboard item callbacks; subclasses override only what they need. */
abstract class DashboardItemClickAdapter: OnItemClickDashboardItem, AutoPayToggleListener, ToggleAdapterListener {
    open override fun onClick(view: View, adapterPosition: Int) {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    open override fun onToggle(toggleOn: Boolean, position: Int): Boolean {
        return false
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
