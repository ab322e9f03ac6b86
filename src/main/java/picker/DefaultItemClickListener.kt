/*
 * Implements OnItemClickDashboardItem with empty callbacks and no RecyclerView. Subclasses
 * override only the events they need, as SelectItemActivity does for item clicks.
 */
package picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DefaultItemClickListener : OnItemClickDashboardItem {
  override fun onClick(view: View?, position: Int) { }

  override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) { }

  override fun onSwipedToDismiss(position: Int) { }

  override fun onGroupSwipedToDismiss(groupTag: String?) { }

  /**
   * Returning null tells callers that no RecyclerView is attached to this listener.
   */
  override fun getRecyclerView(): RecyclerView? = null
}
