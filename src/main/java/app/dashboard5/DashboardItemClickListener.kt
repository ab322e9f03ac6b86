/*
 * Gives no-op bodies for several OnItemClickDashboardItem and CorporateActionClickListener
 * callbacks, so a subclass overrides only what it handles.
 */
package app.dashboard5

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.wealth.view.holder.CorporateActionViewHolder.CorporateActionClickListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardItemClickListener : OnItemClickDashboardItem, CorporateActionClickListener {
    /**
     * Calls Any.equals, so listeners compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Returns null, so no RecyclerView is supplied unless a subclass overrides this.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onClick(view: View?, position: Int) {
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) { }

    override fun onGroupSwipedToDismiss(groupTag: String?) { }

    override fun onSwipedToDismiss(position: Int) { }

}
