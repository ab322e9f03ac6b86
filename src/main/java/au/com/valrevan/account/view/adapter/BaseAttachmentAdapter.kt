/*
 * Base type that lets callers hand attachments to any adapter without knowing its holder type.
 */
package au.com.valrevan.account.view.adapter

import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.transaction.model.Attachment

abstract class BaseAttachmentAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Supplies the rows, the owning account id and the click listener in a single call.
     */
    abstract fun setAttachments(attachmentList: List<Attachment>, accountId: String, itemAdapterListener: ItemAdapterListener)
}
