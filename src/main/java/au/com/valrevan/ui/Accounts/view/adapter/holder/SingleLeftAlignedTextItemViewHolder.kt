/*
 * Binds one text row. Its text comes from the item's data.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.model.transaction.SingleLeftAlignedTextRowItem
import app.cashback.view.BaseItemViewHolder

/** A row of the transaction list showing one line of text, aligned to the start. */
class SingleLeftAlignedTextItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SingleLeftAlignedTextRowItem>(inflater, R.layout.item_single_left_aligned_text, parent) {

    /**
     * Looked up once, when the holder is built, not on each bind.
     */
    private val txtContent: TextView = itemView.findViewById(R.id.txtSingleLeftAlignedText)

    fun setContent(item: SingleLeftAlignedTextRowItem, itemAdapterListener: ItemAdapterListener) {
        // The text is replaced on every bind, so a recycled row never shows the previous item's
        // text.
        txtContent.text = item.data
    }
}
