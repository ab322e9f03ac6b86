/*
 * Presents one attachment, known by an id, a name and an optional account id, as a list item:
 * onCreateViewHolder builds a ConfirmAttachmentViewHolder, and on bind setContent receives this
 * item and the adapter listener; the item also carries a TransactionRepository.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.transactions2.TransactionRepository
import au.com.valrevan.banking.payments.view.holder.ConfirmAttachmentViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class ConfirmAttachmentItem(content: Content,
                             val transactionRepo: TransactionRepository) :
    BaseItem<ConfirmAttachmentItem.Content, ConfirmAttachmentViewHolder>(content) {

    data class Content(
        val id: String,
        val name: String,
        val accountId: String?) : Serializable

    /**
     * The 32-bit String hash of the attachment id is widened to Long, so items rebuilt with the
     * same id string get the same id.
     */
    override fun getId(): Long = item.id.hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ConfirmAttachmentViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: ConfirmAttachmentViewHolder,
                                   itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
