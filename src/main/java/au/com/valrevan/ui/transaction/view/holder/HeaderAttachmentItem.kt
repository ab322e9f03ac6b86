/*
 * List item for the attachment section header. It carries a size hint string and an add-button
 * flag that defaults to true. It creates HeaderAttachmentViewHolder and binds by passing the whole
 * item plus the adapter listener, so the holder can report taps.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable

class HeaderAttachmentItem(
    item: ItemData
) : BaseItem<HeaderAttachmentItem.ItemData, HeaderAttachmentViewHolder>(item) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): HeaderAttachmentViewHolder {
        return HeaderAttachmentViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: HeaderAttachmentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    data class ItemData(
        val attachmentSizeHint: String,
        val isAddButtonVisible: Boolean = true
    ): Serializable
}
