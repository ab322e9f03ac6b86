/*
 * Wraps a Payee with a tag as a list row, and binding hands the whole item and the listener to
 * AddressBookPayeeViewHolder.setContent. The tag takes part in the id, equals and hashCode, so one
 * payee under two tags counts as two distinct rows.
 */
package au.com.valrevan.payment.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.AddressBookPayeeViewHolder
import au.com.valrevan.repository.payment.model.Payee

class AddressBookPayeeItem(val tag: String, item: Payee) : BaseItem<Payee, AddressBookPayeeViewHolder>(item) {

    override fun getId(): Long {
        // For example, tag "recent" and a payee hash of 42 give the string
        // "AddressBookPayeeItemrecent42", whose hash is widened to the Long id.
        return (AddressBookPayeeItem::class.java.simpleName + tag + item.hashCode()).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AddressBookPayeeViewHolder {
        return AddressBookPayeeViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AddressBookPayeeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressBookPayeeItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }
}
