/*
 * Supplies a fixed list entry for adding an attachment. Its data is just the class's simple name,
 * and binding passes only the adapter listener, so the holder gets no per-item content.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.AddAttachmentViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AddAttachmentItem :
        BaseItem<String, AddAttachmentViewHolder>(AddAttachmentItem::class.java.simpleName) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater,
                                    parent: ViewGroup): AddAttachmentViewHolder {
        return AddAttachmentViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AddAttachmentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(itemAdapterListener)
    }

    /**
     * Any new item yields a fresh, empty, non-null payload that carries no detail of what changed.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        return Any()
    }
}
