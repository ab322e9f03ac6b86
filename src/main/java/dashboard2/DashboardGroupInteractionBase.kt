/*
 * Supplies no-op bodies for the dashboard item click, swipe and header-option callbacks, and null
 * for getRecyclerView. A subclass that is also a SupplierListener then overrides only what it
 * reacts to.
 */
package dashboard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import marketplace.listeners.SupplierListener

abstract class DashboardGroupInteractionBase :
        OnItemClickDashboardItem,
        SupplierListener {
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onClick(position: Int) {
    }

    override fun onSwipedToDismiss(position: Int) {
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
    }

    override fun onClick(view: View, position: Int) {
    }

}
