/*
 * Wraps a set of optional payment details and feature flags in a list item: the adapter gets a
 * ConfirmAdditionalDetailsViewHolder from onCreateViewHolder, and onBindViewHolder hands this item
 * and the listener to the holder's setContent, which reads the Content.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.payments.view.holder.ConfirmAdditionalDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class ConfirmAdditionalDetailsItem(content: Content) :
    BaseItem<ConfirmAdditionalDetailsItem.Content, ConfirmAdditionalDetailsViewHolder>(content) {

    /**
     * Equality and hashCode come from all ten fields, and Java serialization of a Content works
     * only while each field type stays serializable.
     */
    data class Content(
        val crn: String?,
        val category: String?,
        val tags: List<String>?,
        val notes: String?,
        val taxRelated: Boolean,
        val internalTransfer: Boolean,
        val applyAll: Boolean?,
        val hasAttachments: Boolean,
        val isTaggingEnabled: Boolean,
        val isApplyAllEnabled: Boolean) : Serializable

    /**
     * The id is built from itemType alone and ignores the content, so an item with changed Content
     * keeps the same id.
     */
    override fun getId(): Long = itemType.toLong()

    /**
     * Each call returns a new, empty object that carries nothing taken from newItem.
     */
    override fun getChangePayload(newItem: BaseItem<*, *>): Any = Any()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ConfirmAdditionalDetailsViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: ConfirmAdditionalDetailsViewHolder,
                                   itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
