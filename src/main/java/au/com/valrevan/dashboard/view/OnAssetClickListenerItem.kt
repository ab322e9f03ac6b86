/*
 * Abstract no-op base for dashboard item click listeners: every callback it overrides does nothing
 * and getRecyclerView reports null, so a subclass only overrides the events it needs.
 */
package au.com.valrevan.dashboard.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class OnAssetClickListenerItem : OnItemClickDashboardItem {

    /**
     * No RecyclerView is tied to this listener unless a subclass overrides this.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onClick(position: Int) {
        // Do Nothing
    }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {
        // Do Nothing
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun onClick(view: View?, position: Int) {
        // Do nothing
    }

    override fun onGroupSwipedToDismiss(groupTag: String?) {
        //Do Nothing
    }

    override fun onSwipedToDismiss(position: Int) {
        //Do Nothing
    }
}
