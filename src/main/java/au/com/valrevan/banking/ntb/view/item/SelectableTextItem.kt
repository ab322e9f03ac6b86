/*
 * Wraps a selectable entry's Content, with optional account details, for a BaseItem list adapter.
 * onCreateViewHolder makes a SelectableTextViewHolder, and onBindViewHolder passes this item and
 * the listener to setContent.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.SelectableTextViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class SelectableTextItem(content: Content) :
    BaseItem<SelectableTextItem.Content, SelectableTextViewHolder>(content) {

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    /**
     * The id hashes the class name plus Content.id, so id 7 hashes "SelectableTextItem7". checked
     * is left out, so toggling selection keeps the id while Content equality changes.
     */
    override fun getId(): Long = (this::class.java.simpleName + item.id).hashCode().toLong()

    override fun onBindViewHolder(
        holder: SelectableTextViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): SelectableTextViewHolder {
        return SelectableTextViewHolder(layoutInflater, parent)
    }

    /**
     * bsbAndAccountNumber, balance and productName are nullable with no defaults, so callers must
     * pass them, even as null.
     */
    data class Content(
        val id: Int,
        val name: String,
        val showAccountDetail: Boolean,
        val bsbAndAccountNumber: String?,
        val balance: String?,
        val productName: String?,
        val checked: Boolean
    ) : Serializable
}
