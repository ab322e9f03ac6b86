/*
 * Represents one attachment in a list. It is identified by its Content id and bound by passing the
 * whole item, including the transaction repository it carries, to AttachmentViewHolder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.transactions2.TransactionRepository
import au.com.valrevan.banking.payments.view.holder.AttachmentViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class AttachmentItem(
    content: AttachmentItem.Content,
    val transactionRepo: TransactionRepository
) : BaseItem<AttachmentItem.Content, AttachmentViewHolder>(content) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): AttachmentViewHolder = AttachmentViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: AttachmentViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun getChangePayload(newItem: BaseItem<*, *>): Any = Any()

    /**
     * Only the attachment id feeds the id, so a change of name or accountId keeps the same id.
     */
    override fun getId(): Long = item.id.hashCode().toLong()

    data class Content(
        val id: String,
        val name: String,
        val accountId: String?
    ) : Serializable
}
