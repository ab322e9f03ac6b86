/*
 * A single list row for suggested searches, placed under a sticky "SUGGESTED" header. Its data is
 * the class's simple name and its id is a constant, so every instance is identical as far as the
 * list can tell. Binding only sets up the holder's tabs and does not use the adapter listener.
 */
package au.com.valrevan.search.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import app.search.tabs.SuggestionSearchesViewHolder

class SuggestionSearchesItem : BaseItem<String, SuggestionSearchesViewHolder>(TAG), StickyItem {

    companion object {
        /**
         * A fixed id, so the row keeps the same identity each time the list is rebuilt.
         */
        private const val ID: Long = 4309820394820398L

        private val TAG: String = SuggestionSearchesItem::class.java.simpleName
        const val TEXT_SUGGESTED_SEARCHES: String = "SUGGESTED"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SuggestionSearchesViewHolder {
        return SuggestionSearchesViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: SuggestionSearchesViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The adapter listener is not passed on, so this row sends nothing back through it.
        holder.setupTabs()
    }

    override fun getId(): Long = ID

    @Suppress("UNCHECKED_CAST")
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(TEXT_SUGGESTED_SEARCHES)
    }

    /**
     * This differs from RecentSearchItem's header id, so suggested and recent rows fall under
     * separate sticky headers.
     */
    override fun getHeaderId(): Long = -1192641789
}
