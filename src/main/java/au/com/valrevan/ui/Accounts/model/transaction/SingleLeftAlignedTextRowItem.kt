/*
 * Wraps a string as a list row backed by SingleLeftAlignedTextItemViewHolder, which gets both this
 * item and the adapter listener on bind.
 */
package au.com.valrevan.ui.Accounts.model.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.SingleLeftAlignedTextItemViewHolder

class SingleLeftAlignedTextRowItem(data: String) : BaseItem<String, SingleLeftAlignedTextItemViewHolder>(data) {

    val data: String
        get() {
            return item
        }

    override fun getId(): Long {
        // Hashes the class name joined with the text, e.g. text "A" hashes
        // "SingleLeftAlignedTextRowItemA", so equal texts give equal ids. The Int hash is widened
        // to Long, so different texts can still collide.
        return (this::class.java.simpleName + item.toString()).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: SingleLeftAlignedTextItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SingleLeftAlignedTextItemViewHolder {
        return SingleLeftAlignedTextItemViewHolder(layoutInflater, parent)
    }

}
