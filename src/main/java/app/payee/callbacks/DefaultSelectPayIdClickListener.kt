/*
 * Abstract base giving no-op defaults for the dashboard item callbacks alongside the PayID payee
 * selection listener, so a subclass implements only the selection it cares about; getRecyclerView
 * returns null unless overridden.
 */
package app.payee.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.payeev2.view.holder.SelectPayIdViewHolder

abstract class DefaultSelectPayIdClickListener :
    OnItemClickDashboardItem,
    SelectPayIdViewHolder.PayeeSelectionListener {
    override fun getRecyclerView(): RecyclerView? = null
    override fun onSwipedToDismiss(position: Int) = Unit
    override fun onGroupSwipedToDismiss(groupTag: String?) = Unit
    override fun onClick(position: Int) = Unit
    override fun onClick(view: View?, position: Int) = Unit
    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) = Unit
}
