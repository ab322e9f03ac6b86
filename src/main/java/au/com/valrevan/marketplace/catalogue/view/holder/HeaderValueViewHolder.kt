/*
 * Fills a row with the title and value taken from a HeaderValueItem.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.HeaderValueItem
import marketplace.R

class HeaderValueViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HeaderValueItem>(inflater, R.layout.item_header_value, parent) {

    private val txtTitle: TextView by lazy { itemView.findViewById(R.id.txt_title) }
    private val txtValue: TextView by lazy { itemView.findViewById(R.id.txt_value) }

    /**
     * Both text views are overwritten on every bind, so no text from a previously bound item stays
     * when the row is recycled.
     */
    internal fun setContent(headerValueItem: HeaderValueItem, itemAdapterListener: ItemAdapterListener) {
        txtTitle.text = headerValueItem.title
        txtValue.text = headerValueItem.value
    }
}
