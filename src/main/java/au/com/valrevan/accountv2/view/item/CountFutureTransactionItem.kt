/*
 * Represents a row counting future transactions, whose layout and binding depend on the data's
 * transaction list style. The Legacy and Uplift styles each get their own layout resource and
 * their own holder setter, and only Uplift passes its expanded state. The count, repository and
 * model are public properties of the item, which is handed to the holder on bind.
 */
package au.com.valrevan.accountv2.view.item

import accountresources.Layouts
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.accountv2.view.viewholder.CountFutureTransactionData
import au.com.valrevan.accountv2.view.viewholder.CountFutureTransactionViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import model.TransactionModel
import repository.AccountsRepository
import header.ReportHeader as TransactionListStyle

class CountFutureTransactionItem(
    item: CountFutureTransactionData,
    val count: Int,
    val accountsRepository: AccountsRepository,
    val transactionModel: TransactionModel
) : BaseItem<CountFutureTransactionData, CountFutureTransactionViewHolder>(item) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CountFutureTransactionViewHolder {
        // The when expression has no else branch, so each style subtype needs its own layout here.
        val type = when (item.transactionListStyle) {
            is TransactionListStyle.Legacy -> Layouts.itemCountFutureTransaction
            is TransactionListStyle.Uplift -> Layouts.itemCountFutureTransactionUplifted
        }
        return CountFutureTransactionViewHolder(layoutInflater, type, parent)
    }

    override fun onBindViewHolder(holder: CountFutureTransactionViewHolder, itemAdapterListener: ItemAdapterListener) {
        when (val transactionListStyle = item.transactionListStyle) {
            is TransactionListStyle.Legacy -> holder.setContent(this, itemAdapterListener)
            is TransactionListStyle.Uplift -> holder.setContentUplifted(this, itemAdapterListener, transactionListStyle.isExpanded)
        }
    }

    /**
     * Two rows for the same transaction share an id regardless of count or style.
     */
    override fun getId(): Long {
        return item.transaction.id.hashCode().toLong()
    }
}
