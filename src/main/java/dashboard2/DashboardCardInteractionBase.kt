/*
 * Gives empty default bodies to the dashboard item callbacks for clicks, swipe dismissals and
 * group header options, so a subclass that also takes UrlListener overrides only the events it
 * handles.
 */
package dashboard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import marketplace.listeners.UrlListener

abstract class DashboardCardInteractionBase :
    OnItemClickDashboardItem,
    UrlListener{
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    /**
     * Returns null unless a subclass supplies its RecyclerView.
     */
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
