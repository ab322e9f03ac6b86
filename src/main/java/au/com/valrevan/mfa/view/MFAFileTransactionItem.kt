/*
 * Packs one transaction's direction, optional account icon id, account name, bsbAcctNo and amount
 * into an ItemData record, then binds it through MFAFileTransactionViewHolder along with the
 * adapter listener.
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.viewholder.MFAFileTransactionViewHolder

import java.io.Serializable

/**
 * accountNameIconResId is kept both as a public property and inside ItemData; the other arguments
 * live only in ItemData, so they are read through the item.
 */
class MFAFileTransactionItem (
    transactionDirection: String,
    val accountNameIconResId: Int?,
    accountName: String,
    bsbAcctNo: String,
    amount: String
): BaseItem<MFAFileTransactionItem.ItemData, MFAFileTransactionViewHolder>(
    ItemData(transactionDirection, accountNameIconResId, accountName, bsbAcctNo, amount)
) {
    override fun onBindViewHolder(holder: MFAFileTransactionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MFAFileTransactionViewHolder {
        return MFAFileTransactionViewHolder(layoutInflater, parent)
    }

    data class ItemData (
        val transactionDirection: String,
        val accountNameIconResId: Int?,
        val accountName: String,
        val bsbAcctNo: String,
        val amount: String
    ) : Serializable
}
