/*
 * Wraps a search suggestion id with an optional label and a PO-box flag as a list item that
 * creates a SearchSuggestionViewHolder and binds it by handing the holder the whole item plus the
 * adapter listener. Equality and hashing add the label and flag to the base class's comparison.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.SearchSuggestionViewHolder

class SearchSuggestionItem(
    id: String,
    val label: String?,
    val isPoBoxOnHomeAddress: Boolean
) : BaseItem<String, SearchSuggestionViewHolder>(id) {

    override fun getId(): Long {
        // Hashes the class name followed by item's hash code as text, then widens the Int result
        // to Long, so the id always lies within Int range.
        return (SearchSuggestionItem::class.java.name + item.hashCode()).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SearchSuggestionViewHolder {
        return SearchSuggestionViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: SearchSuggestionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    val searchId: String
        get() = item

    /**
     * Standard 31-multiplier combination on top of the base hash; a null label contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + isPoBoxOnHomeAddress.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchSuggestionItem) return false
        if (!super.equals(other)) return false

        if (label != other.label) return false
        if (isPoBoxOnHomeAddress != other.isPoBoxOnHomeAddress) return false

        return true
    }

}
