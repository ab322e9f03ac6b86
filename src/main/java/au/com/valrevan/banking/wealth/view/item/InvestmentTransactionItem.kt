/*
 * Wraps one repository Transaction as a list row, creating an InvestmentTransactionViewHolder and
 * handing the whole item to that holder's setContent on bind.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.wealth.view.holder.InvestmentTransactionViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.transaction.model.Transaction

class InvestmentTransactionItem(transaction: Transaction) :
    BaseItem<Transaction, InvestmentTransactionViewHolder>(transaction) {

    /**
     * The id is the transaction's own hash code widened to Long, so equal transactions give the
     * same id.
     */
    override fun getId(): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: InvestmentTransactionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): InvestmentTransactionViewHolder {
        return InvestmentTransactionViewHolder(layoutInflater, parent)
    }
}
