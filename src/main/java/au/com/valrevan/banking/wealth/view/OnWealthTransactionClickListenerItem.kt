/*
 * Base listener for wealth transaction lists that combines the dashboard item callbacks with
 * transaction-type selection and retry handling. The dashboard callbacks are empty and
 * getRecyclerView returns null. onClickCash, onClickInvestment and onClickRetry stay abstract, so
 * every concrete subclass must handle the choice between cash and investment and the retry of an
 * item. equals keeps Any's identity comparison.
 */
package au.com.valrevan.banking.wealth.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.wealth.view.holder.SelectTransactionTypeViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import retry.TransactionActionListener

abstract class OnWealthTransactionClickListenerItem : OnItemClickDashboardItem,
    SelectTransactionTypeViewHolder.TransactionTypeClickListener, TransactionActionListener {

    override fun equals(other: Any?): Boolean = super.equals(other)

    override fun onClick(view: View?, position: Int) { }

    override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) { }

    override fun getRecyclerView(): RecyclerView? = null

    override fun onSwipedToDismiss(position: Int) {}

    override fun onGroupSwipedToDismiss(groupTag: String?) { }

    override fun onClick(position: Int) { }

    abstract override fun onClickCash()

    abstract override fun onClickInvestment()

    abstract override fun onClickRetry(view: View?, item: BaseItem<*, *>?, position: Int)
}
