/*
 * Header row for a new address. It wraps an Address and binds itself and the listener into its
 * holder. Its id is a fixed constant, so the list treats any such header as the same row whatever
 * address it holds.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.user.profile.view.holder.NewAddressHeaderViewHolder

class NewAddressHeaderItem(address: Address) : BaseItem<Address, NewAddressHeaderViewHolder>(address) {
    /**
     * The id ignores the address, so swapping the address keeps the same row identity.
     */
    override fun getId(): Long = ID

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NewAddressHeaderViewHolder {
        return NewAddressHeaderViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: NewAddressHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    companion object {
        const val ID: Long = 4298349287L
    }
}
