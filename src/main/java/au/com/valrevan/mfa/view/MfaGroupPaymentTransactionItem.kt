/*
 * Displays one group payment transaction. Five display strings are packed into ItemData when the
 * item is built; onCreateViewHolder makes the MfaGroupPaymentTransactionViewHolder, and
 * onBindViewHolder passes it the whole item with the adapter listener.
 */
package au.com.valrevan.mfa.view

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.viewholder.MfaGroupPaymentTransactionViewHolder

import java.io.Serializable

/**
 * None of the constructor arguments is kept as a property, so callers read them through the item's
 * ItemData.
 */
class MfaGroupPaymentTransactionItem (
    transactionDirection: String,
    accountName: String,
    accountDescription: String,
    bsbAccountNo: String,
    transactionAmount: String
): BaseItem<MfaGroupPaymentTransactionItem.ItemData, MfaGroupPaymentTransactionViewHolder>(
    ItemData(transactionDirection, accountName, accountDescription, bsbAccountNo, transactionAmount)
) {
    override fun onBindViewHolder(holder: MfaGroupPaymentTransactionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): MfaGroupPaymentTransactionViewHolder {
        return MfaGroupPaymentTransactionViewHolder(layoutInflater, parent)
    }

    /**
     * ItemData's fields are in the same order as the constructor's arguments, which is how the
     * positional call above lines them up.
     */
    data class ItemData (
        val transactionDirection: String,
        val accountName: String,
        val accountDescription: String,
        val bsbAccountNo: String,
        val transactionAmount: String
    ) : Serializable
}
