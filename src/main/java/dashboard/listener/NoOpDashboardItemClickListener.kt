/*
 * Provides a dashboard item listener whose callbacks all do nothing.
 */
package dashboard.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * Because the class is open with empty bodies, a subclass overrides only the callbacks it needs.
 * getRecyclerView still returns null.
 */
open class NoOpDashboardItemClickListener : OnItemClickDashboardItem {
    override fun onClick(position: Int) {}

    override fun onClick(view: View?, position: Int) {}

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {}

    override fun onGroupSwipedToDismiss(groupTag: String?) {}

    override fun onSwipedToDismiss(position: Int) {}

    override fun getRecyclerView(): RecyclerView? {
        return null
    }

}
