/*
 * Wraps one transaction as a row for a RecyclerView adapter, creating a TransactionViewHolder and
 * passing the whole item and the adapter listener to it on bind. As a sticky item, it also groups
 * rows under headers: rows with equal effective-date strings share a header id, and the header
 * holder gets that date as epoch milliseconds.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.ui.Accounts.view.adapter.holder.TransactionViewHolder
import selection.Selection
import app.transaction3.TransactionRepositoryImpl
import app.util3.DateUtils
import java.io.Serializable

open class TransactionBaseItem(
    item: ItemData, val transactionModel: TransactionRepositoryImpl
) : BaseItem<TransactionBaseItem.ItemData, TransactionViewHolder>(item), StickyItem {
    /**
     * Being Serializable, every field value, including the Transaction and Selection, must itself
     * be serializable or serialization fails.
     */
    data class ItemData(
        val transaction: Transaction,
        val isIconHidden: Boolean = false,
        val editSelectionState: Selection? = Selection.Default,
        val environment: String? = "prod",
        val showMerchantLogo: Boolean,
        val isTaggingEnable: Boolean,
        val isTransactionForeignCurrencyEnabled: Boolean,
        val mostFriendlyNameLabel: String,
        val fromAccountName: String? = null,
    ) : Serializable

    /**
     * Ids come from the hash of the transaction id, so two distinct ids whose hashes collide get
     * the same row id.
     */
    override fun getId() = item.transaction.id.hashCode().toLong()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ) = TransactionViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: TransactionViewHolder, itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun getHeaderId(): Long {
        // Hashes the raw date string, so equal dates written in different formats get separate
        // headers.
        return item.transaction.effectiveDateForTransaction.hashCode().toLong()
    }

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // If parseDate yields null, the !! below throws; the cast also requires a
        // StickHeaderViewHolder as the header holder.
        val date = DateUtils.parseDate(item.transaction.effectiveDateForTransaction)

        (viewHolder as StickHeaderViewHolder).renderDate(
            date!!.time
        )
    }
}
