/*
 * Gives do-nothing bodies to five swipe, click and header callbacks, and makes getRecyclerView
 * return null. Subclasses then override only the events they handle.
 */
package app.dashboard4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import callbacks2.NameListener

abstract class DefaultDashboardItemListener : OnItemClickDashboardItem, NameListener {
    override fun onGroupSwipedToDismiss(groupTag: String) {}

    override fun onSwipedToDismiss(position: Int) {}

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {}

    override fun onClick(position: Int) {}

    override fun onClick(view: View, adapterPosition: Int) {}

    override fun getRecyclerView(): RecyclerView? = null
}
