package app.directdebit

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

/**
 * Told which row of a direct debit's selection list was tapped: an own account or a payee. It is
 * the list adapter's item click listener, whose rows hand their taps on through these two calls;
 * the adapter's other item events (plain clicks, group headers, swipes) mean nothing in a
 * selection list, so they are ignored here and a selection screen need not answer them.
 */
interface PaymentSelectionBase : OnItemClickDashboardItem {

    fun onAccountSelected(account: Account)

    fun onPayeeSelected(payee: Payee)

    override fun onClick(position: Int) = Unit

    override fun onClick(view: View, position: Int) = Unit

    override fun onClickAccountGroupHeaderOptions(cardTitle: String, viewAnchor: View) = Unit

    override fun onSwipedToDismiss(position: Int) = Unit

    override fun onGroupSwipedToDismiss(groupTag: String) = Unit

    override fun getRecyclerView(): RecyclerView? = null
}
