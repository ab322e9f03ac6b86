/*
 * Wraps one Account as a list row: the adapter builds a DdAccountRowViewHolder through
 * onCreateViewHolder, then onBindViewHolder passes it the account, the listener and the isLastItem
 * flag.
 */
package au.com.valrevan.ui.directdebit.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.ui.directdebit.viewholder.DdAccountRowViewHolder

class DdAccountRowItem(
    account: Account,
    private val isLastItem: Boolean) :
    BaseItem<Account, DdAccountRowViewHolder>(account) {

    /**
     * The id is the hash of id, account name and account number joined together, widened to Long,
     * so rows equal in all three share an id.
     */
    override fun getId() = (item.id + item.accountName + item.accountNumber).hashCode().toLong()

    override fun onBindViewHolder(holder: DdAccountRowViewHolder, itemAdapterListener: ItemAdapterListener) = holder.setContent(item, itemAdapterListener, isLastItem)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = DdAccountRowViewHolder(layoutInflater, parent)
}
