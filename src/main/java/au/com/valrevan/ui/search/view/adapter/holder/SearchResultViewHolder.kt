/*
 * Shows one search result as styled text and reports taps on it. setContent sets the text to the
 * item's format() output, a SpannableString with matched query words in bold. The click listener
 * passes only the item, without view or position, to a SearchResultClickListener when the adapter
 * listener is one.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import tracing.ClickTracer
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.RobotoTextViewBinding
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.model.item.SearchResultItem

class SearchResultViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SearchResultItem>(inflater, LayoutIds.searchResult, parent) {

    private val binding: RobotoTextViewBinding = RobotoTextViewBinding.bind(itemView)

    val txt: TextView
        get() = binding.textView

    fun setContent(searchResultItem: SearchResultItem, itemAdapterListener: ItemAdapterListener) {
        txt.text = searchResultItem.format()
        itemView.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // Other listener types are ignored, so the tap does nothing, though onClickExit in
                // finally still runs.
                when (val listener = itemAdapterListener.get()) {
                    is SearchResultClickListener -> listener.onSearchResultClick(searchResultItem)
                }
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    interface SearchResultClickListener {
        fun onSearchResultClick(item: BaseItem<*, *>)
    }
}
