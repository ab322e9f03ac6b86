/*
 * Gives empty bodies to both onClick overloads, the swipe-dismiss and header-option callbacks, and
 * returns null from getRecyclerView. A subclass that joins the URL, cashback, supplier card,
 * purchase tab and amount search listener roles overrides only the dashboard events it handles.
 */
package dashboard2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cashback.view.CashbackAccountListener
import app.spans.UrlClickableSpan.OnUrlClickListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.marketplace.catalogue.view.holder.PurchaseTypeTabViewHolder
import au.com.valrevan.marketplace.catalogue.view.holder.SupplierCardsViewHolder
import marketplace.listeners.SearchAmountListener

abstract class SupplierCardsInteractionBase :
        OnItemClickDashboardItem,
        OnUrlClickListener,
        CashbackAccountListener,
        SupplierCardsViewHolder.onClickItem,
        PurchaseTypeTabViewHolder.onClickItem,
        SearchAmountListener {
    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) {
    }

    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun onSwipedToDismiss(position: Int) {
    }

    override fun onGroupSwipedToDismiss(groupTag: String) {
    }

    override fun onClick(view: View, position: Int) {
    }

    override fun onClick(position: Int) {
    }

}
