/*
 * List row for one transaction attachment, keyed by its attachment id, which also backs
 * attachmentId. The edit and share flags start as false and true and change only through
 * showEditMode and showShareMode. onBindViewHolder passes the whole item, flags included, with the
 * listener to AttachmentViewHolder.setContent.
 */
package au.com.valrevan.payment.view.item

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.transaction.view.holder.AttachmentViewHolder
import app.transactions2.TransactionRepository

class AttachmentItem(attachmentId: String, val attachmentName: String, val accountId: String, val transactionModel: TransactionRepository?, val isFirstItem: Boolean = false, val thumbnail: Bitmap? = null) : BaseItem<String, AttachmentViewHolder>(attachmentId) {

    var isAllowEditOptions = false
        private set

    var isShareAllowed = true
        private set

    val attachmentId: String
        get() = item

    override fun getId(): Long {
        // The id depends on the attachment id alone, so two items for one attachment share an id
        // even if their name or flags differ.
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AttachmentViewHolder {
        return AttachmentViewHolder(layoutInflater, parent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentItem) return false
        if (!super.equals(other)) return false

        // Besides the base comparison, equality covers the edit flag, account id, name and
        // transaction repository, and hashCode mixes in the same four fields.
        if (isAllowEditOptions != other.isAllowEditOptions) return false
        if (accountId != other.accountId) return false
        if (attachmentName != other.attachmentName) return false
        if (transactionModel != other.transactionModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + attachmentName.hashCode()
        // A null transactionModel hashes to 0 through Kotlin's nullable hashCode.
        result = 31 * result + transactionModel.hashCode()
        result = 31 * result + if (isAllowEditOptions) 1 else 0
        return result
    }

    fun showEditMode(allowEditOptions: Boolean) {
        this.isAllowEditOptions = allowEditOptions
    }

    fun showShareMode(allowedShareOptions: Boolean) {
        this.isShareAllowed = allowedShareOptions
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

}
