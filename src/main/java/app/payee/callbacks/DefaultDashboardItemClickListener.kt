/*
 * Abstract base implementing the dashboard item, search and contact selection listener interfaces
 * with no-op defaults, so a subclass overrides only the callbacks it needs.
 */
package app.payee.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.payeev2.view.viewholder.ContactViewHolder
import au.com.valrevan.search.view.holder.SearchViewHolder

abstract class DefaultDashboardItemClickListener :
    OnItemClickDashboardItem,
    SearchViewHolder.SearchListener,
    ContactViewHolder.ContactSelectionListener {
    /**
     * No RecyclerView is supplied unless a subclass overrides this.
     */
    override fun getRecyclerView(): RecyclerView? = null
    override fun onSwipedToDismiss(position: Int) = Unit

    override fun onGroupSwipedToDismiss(groupTag: String?) = Unit
    override fun onClick(position: Int) = Unit
    override fun onClick(view: View?, position: Int) = Unit
    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) = Unit
    override fun onClickClearSearch() = Unit
}
