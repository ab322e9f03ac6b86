/*
 * List header item that carries a header string. It builds a PayeeHeaderViewHolder, and on bind it
 * writes the string into mTxtHeader, adding a highlight background when isFavouritePayeeEnabled is
 * true.
 */
package au.com.valrevan.payment.view.item

import design.ColorIds
import app.observers.ColorResolver
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.PayeeHeaderViewHolder

class AddressBookPayeeHeaderItem(header: String, val isFavouritePayeeEnabled: Boolean = false) : BaseItem<String, PayeeHeaderViewHolder>(header) {

    override fun getId(): Long {
        // The id is the hash of the class name joined with the header, so the same header text
        // always gives the same id. For example, header "A" hashes "AddressBookPayeeHeaderItemA".
        return ("${AddressBookPayeeHeaderItem::class.java.simpleName}$item").hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PayeeHeaderViewHolder {
        return PayeeHeaderViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: PayeeHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        if (isFavouritePayeeEnabled) {
            holder.mTxtHeader.setBackgroundColor(ColorResolver.resolve(holder.itemView.context, ColorIds.HIGHLIGHT))
        }
        holder.mTxtHeader.text = item
    }

}
