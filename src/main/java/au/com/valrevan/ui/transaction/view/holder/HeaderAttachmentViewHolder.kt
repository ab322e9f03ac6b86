/*
 * Shows the attachment size hint in the header's message text and reports container taps to the
 * adapter listener with the current adapter position. A null get() result makes the tap a no-op.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.SimpleTextBinding

import au.com.valrevan.telrario.listener.ItemAdapterListener

class HeaderAttachmentViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<HeaderAttachmentItem>(inflater, LayoutIds.item_header_attachment, parent) {
    val binding by lazy { SimpleTextBinding.bind(itemView) }

    fun setContent(item: HeaderAttachmentItem, itemAdapterListener: ItemAdapterListener) {
        binding.messageText.text = item.item.attachmentSizeHint
        // The listener is set anew on every bind, replacing the previous item's listener.
        binding.container.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
