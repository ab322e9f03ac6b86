/*
 * Abstract base class that turns every shown dashboard item callback into a no-op and returns null
 * for the RecyclerView. A subclass supplies whatever IdCallback and the URL click listener ask of
 * it and overrides only the dashboard events it needs.
 */
package dashboard.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.spans.UrlClickableSpan
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import callbacks.IdCallback

abstract class EmptyDashboardItemListener : OnItemClickDashboardItem, IdCallback, UrlClickableSpan.OnUrlClickListener {
    override fun getRecyclerView(): RecyclerView? = null
    override fun onGroupSwipedToDismiss(groupTag: String?) {}
    override fun onClick(view: View?, position: Int) {}
    override fun onSwipedToDismiss(position: Int) {}
    override fun onClick(position: Int) {}
    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {}
}
