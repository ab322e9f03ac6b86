/*
 * Shows a header item's string in a single text view.
 */
package au.com.valrevan.creditcardaccountclosure.view.holder

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.creditcardaccountclosure.view.item.BigHeaderItem

class BigHeaderViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<BigHeaderItem>(
    inflater, LayoutIds.item_big_header, parent
) {
    /**
     * The lookup runs on the first setContent and is cached for this holder, which is reused
     * across rows.
     */
    private val txtHeader by lazy { itemView.findViewById<TextView>(ViewIds.txt_header) }

    internal fun setContent(headerItem: BigHeaderItem) {
        txtHeader.text = headerItem.item
    }
}
