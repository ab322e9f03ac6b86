/*
 * Gives empty default bodies to the dashboard list callbacks, so an implementer overrides only the
 * events it handles. Because this is an interface, a class can take these defaults and still
 * extend another class.
 */
package dashboard.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import callbacks.StringCallback

interface DashboardItemClickDefaults : OnItemClickDashboardItem, StringCallback {
    /**
     * Returns null by default, so an implementer that needs the list must override this.
     */
    override fun getRecyclerView(): RecyclerView? = null
    override fun onClick(view: View?, position: Int) {}
    override fun onClick(position: Int) {}
    override fun onSwipedToDismiss(position: Int) {}
    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {}

    override fun onGroupSwipedToDismiss(groupTag: String?) {}
}
