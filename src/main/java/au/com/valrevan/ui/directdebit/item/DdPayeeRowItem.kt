/*
 * Wraps one Payee as a list row: onCreateViewHolder builds a DdPayeeRowViewHolder, and
 * onBindViewHolder passes it the payee, the listener and the isLastItem flag.
 */
package au.com.valrevan.ui.directdebit.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.ui.directdebit.viewholder.DdPayeeRowViewHolder

class DdPayeeRowItem(
    payee: Payee,
    private val isLastItem: Boolean) :
    BaseItem<Payee, DdPayeeRowViewHolder>(payee) {

    /**
     * The id is the hash of id, account name and account number joined together, so any change in
     * one of them gives a new id.
     */
    override fun getId() = (item.id + item.accountName + item.accountNumber).hashCode().toLong()

    override fun onBindViewHolder(holder: DdPayeeRowViewHolder, itemAdapterListener: ItemAdapterListener) = holder.setContent(item, itemAdapterListener, isLastItem)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = DdPayeeRowViewHolder(layoutInflater, parent)
}
