/*
 * A placeholder row for an empty search suggestion list. It wraps its own class's simple name as
 * its value, so every instance carries the same data. It binds only the listener into its holder.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.EmptySearchSuggestionViewHolder

class EmptySearchSuggestionItem : BaseItem<String, EmptySearchSuggestionViewHolder>(EmptySearchSuggestionItem::class.java.simpleName) {

    override fun getId(): Long {
        // Because item is the same class name for every instance, all instances get the same id.
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptySearchSuggestionViewHolder {
        return EmptySearchSuggestionViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: EmptySearchSuggestionViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The holder receives only the listener, since this row has no data of its own.
        holder.setContent(itemAdapterListener)
    }
}
