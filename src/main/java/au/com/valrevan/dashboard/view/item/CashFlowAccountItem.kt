/*
 * Models one selectable account row in the cash flow account list. It carries a Serializable
 * account record that the holder renders along with the listener.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.CashFlowAccountsViewHolder
import java.io.Serializable

class CashFlowAccountItem(item: CashFlowAccountItem.CashFlowAccount) :
    BaseItem<CashFlowAccountItem.CashFlowAccount, CashFlowAccountsViewHolder>(item) {

   /**
    * Parses accountId as a decimal Long. A non-numeric or out-of-range id throws
    * NumberFormatException when the id is requested.
    */
   override fun getId(): Long {
        return item.accountId.toLong()
    }

    override fun onBindViewHolder(holder: CashFlowAccountsViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CashFlowAccountsViewHolder =
        CashFlowAccountsViewHolder(layoutInflater, parent)

    /**
     * Declared as var, so selection can be toggled in place. Because it is in the primary
     * constructor, it is part of the data class equality, and toggling it changes equals and
     * hashCode.
     */
    data class CashFlowAccount(
        val accountId: String,
        val accountName: String?,
        val accountNumber: String,
        var isSelected: Boolean = false,
        val showErrorInfo: Boolean = false
    ) : Serializable
}
