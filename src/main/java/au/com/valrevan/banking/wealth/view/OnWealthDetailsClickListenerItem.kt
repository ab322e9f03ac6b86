/*
 * Base dashboard-item listener for wealth details lists: each callback has an empty body and
 * getRecyclerView returns null, so subclasses override only the events they need. equals keeps
 * Any's identity comparison.
 */
package au.com.valrevan.banking.wealth.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class OnWealthDetailsClickListenerItem : OnItemClickDashboardItem {

    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun onClick(view: View?, position: Int) { }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) { }

    override fun getRecyclerView(): RecyclerView? = null

    override fun onSwipedToDismiss(position: Int) {}

    override fun onGroupSwipedToDismiss(groupTag: String?) { }

    override fun onClick(position: Int) { }
}
