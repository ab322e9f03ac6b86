/*
 * Combines the dashboard-item, payee-action, search, nominated-account, small-button and
 * generic-error listener types into one abstract listener for payee selection. It answers several
 * of their callbacks with empty bodies, so a concrete subclass only writes the callbacks it reacts
 * to.
 */
package au.com.valrevan.banking.payments.view.fragment

import app.payee.PayeeActionListener
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import au.com.valrevan.banking.payments.view.holder.GenericErrorViewHolder
import au.com.valrevan.banking.payments.view.holder.NominatedAccountViewHolder
import au.com.valrevan.banking.payments.view.holder.SecondarySmallButtonViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.search.view.holder.SearchViewHolder

abstract class OnPayeeSelectorClickListenerItem :
    OnItemClickDashboardItem,
    PayeeActionListener,
    SearchViewHolder.SearchListener,
    NominatedAccountViewHolder.NominatedAccountListener,
    SecondarySmallButtonViewHolder.OnButtonClickListener,
    GenericErrorViewHolder.GenericErrorListener {
    override fun onClick(view: View, adapterPosition: Int) = Unit
    /**
     * Returns null, so callers get no RecyclerView from this listener unless a subclass overrides
     * it.
     */
    override fun getRecyclerView(): RecyclerView? = null
    override fun onSwipedToDismiss(position: Int) = Unit
    override fun onGroupSwipedToDismiss(groupTag: String) = Unit
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) = Unit
    override fun onClick(position: Int): kotlin.Unit = Unit
}
