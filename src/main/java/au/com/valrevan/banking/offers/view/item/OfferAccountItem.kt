/*
 * Wraps an Account as a list row that also records whether it is selected, and binds it through
 * OfferAccountViewHolder. Its id comes from the account alone, but equality also compares
 * isSelected, so a selection change keeps the row's id while making old and new items unequal.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferAccountViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account

class OfferAccountItem(account: Account, val isSelected: Boolean) :
    BaseItem<Account, OfferAccountViewHolder>(account) {
    override fun getId(): Long = item.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        OfferAccountViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: OfferAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferAccountItem) return false
        if (!super.equals(other)) return false

        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Kept consistent with equals by mixing in isSelected; for a base hash h, the result is
     * 31*h+1231 when selected and 31*h+1237 when not.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }
}
