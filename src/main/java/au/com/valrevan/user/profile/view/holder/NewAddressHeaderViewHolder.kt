/*
 * Shows a new address as one formatted line and forwards row clicks to the adapter listener with
 * the holder's current position.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.R
import au.com.valrevan.user.profile.view.item.NewAddressHeaderItem
import app.cashback.view.BaseItemViewHolder
import app.address2.AddressFormatter.formatAddressSingleLine

/**
 * Handle view holder for [NewAddressHeaderItem].
 */
class NewAddressHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<NewAddressHeaderItem>(
  inflater, R.layout.item_new_address_header, parent
) {

  private val address: TextView by lazy { itemView.findViewById(R.id.address) }


  internal fun setContent(
    newAddressHeaderItem: NewAddressHeaderItem,
    itemAdapterListener: ItemAdapterListener
  ) {
    // AddressFormatter flattens the item's address to a single line before display.
    address.text = formatAddressSingleLine(newAddressHeaderItem.item)
    // A new listener replaces the previous one on every bind, so a recycled holder does not keep
    // an earlier item's handler.
    itemView.setOnClickListener {
      itemAdapterListener.get()?.onClick(adapterPosition)
    }
  }
}
