/*
 * Abstract base class that turns every shown dashboard item callback into a no-op and returns null
 * for the RecyclerView. A subclass overrides only the dashboard events it handles, next to
 * whatever AccountCallback asks of it.
 */
package dashboard.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import callbacks.AccountCallback

abstract class EmptyDashboardClickListener : OnItemClickDashboardItem, AccountCallback {
    override fun getRecyclerView(): RecyclerView? = null
    override fun onGroupSwipedToDismiss(groupTag: String?) {}
    override fun onClick(view: View?, position: Int) {}
    override fun onSwipedToDismiss(position: Int) {}
    override fun onClick(position: Int) {}
    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {}
}
