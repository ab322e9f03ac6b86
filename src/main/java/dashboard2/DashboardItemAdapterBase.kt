/*
 * Gives no-op defaults to the dashboard item callbacks for the adapter, which also takes the
 * category, action, gift card and supplier listener roles. Unlike the other dashboard bases, it
 * gives no default body to onClick with a position alone. getRecyclerView returns null until
 * overridden.
 */
package dashboard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import marketplace.listeners.ActionListener
import marketplace.listeners.CategoryChangeListener
import marketplace.listeners.CategorySelectionListener
import marketplace.listeners.GiftCardListener
import marketplace.listeners.SupplierListener

abstract class DashboardItemAdapterBase :
        OnItemClickDashboardItem,
        CategoryChangeListener,
        CategorySelectionListener,
        ActionListener,
        GiftCardListener,
        SupplierListener {
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onSwipedToDismiss(position: Int) {
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
    }

    override fun onClick(view: View, position: Int) {
    }

}
