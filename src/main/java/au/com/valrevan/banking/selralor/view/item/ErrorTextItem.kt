/*
 * Wraps error text as a list item that builds its own view holder and, on bind, hands itself to
 * that holder, which reads the text from the item's content.
 */
package au.com.valrevan.banking.selralor.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.selralor.view.holder.ErrorTextItemViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable

class ErrorTextItem(
    content: ErrorTextItem.Content
):  BaseItem<ErrorTextItem.Content, ErrorTextItemViewHolder>(content) {

    override fun onBindViewHolder(
        holder: ErrorTextItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The holder reads the text through the item, so the adapter listener is not used when
        // binding.
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ErrorTextItemViewHolder {
        return ErrorTextItemViewHolder(layoutInflater, parent)
    }

    data class Content(
        val text: String
    ): Serializable
}
