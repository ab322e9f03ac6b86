/*
 * Gives empty default bodies for every dashboard click, swipe and group header callback, so a
 * subclass overrides only the ones it handles; getRecyclerView returns null unless overridden.
 */
package app.di.budget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.budget.view.holder.BudgetViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class DashboardItemListener : OnItemClickDashboardItem,
    BudgetViewHolder.BudgetActionListener {
    override fun onClick(position: Int) {}
    override fun onClick(view: View, adapterPosition: Int) {}
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {}
    override fun onGroupSwipedToDismiss(groupTag: String) {}
    override fun onSwipedToDismiss(position: Int) {}
    override fun getRecyclerView(): RecyclerView? {
        return null
    }
}
