/*
 * Binds a SearchItem's data to the search row: margins, hint, current text, a fresh text watcher
 * and the clear button. On each bind the previous watcher is detached before the text is set, and
 * only then is a new one attached for the new item data. Typing then flows through
 * SearchTextWatcher, while the clear button empties the field and notifies the listener.
 */
package au.com.valrevan.search.view.holder

import app.analytics5.BcCustomAttribute
import analytics.BcViewTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.search.view.item.SearchItem
import au.com.valrevan.view.setMargins
import resources.R
import app.cashback.view.BaseItemViewHolder

class SearchViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SearchItem>(inflater, R.layout.search_item_layout, parent) {

    private val textSearch by lazy {
        itemView.findViewById<EditText>(R.id.textSearch)
    }
    /**
     * Internal rather than private so SearchTextWatcher can switch the visibility of this icon and
     * imgSearch.
     */
    internal val imgCleatText by lazy {
        itemView.findViewById<ImageView>(R.id.imgCleatText)
    }

    internal val imgSearch by lazy {
        itemView.findViewById<ImageView>(R.id.imgSearch)
    }

    /**
     * The watcher from the last bind, held so it can be removed; without that, a recycled holder
     * would collect watchers that each write into an earlier item's data.
     */
    private var searchTextWatcher: SearchTextWatcher? = null

    fun setContent(item: SearchItem.ItemData, itemAdapterListener: ItemAdapterListener) {

        // Without configured margins the top and bottom margins are reset to zero
        if (item.topMargin == null && item.bottomMargin == null) {
            itemView.setMargins(top = 0, bottom = 0)
        } else {
            // Margins are dimension resource ids turned into pixels; a margin that is null stays
            // null when passed to setMargins.
            val topMargin = item.topMargin?.let { itemView.context.resources.getDimensionPixelSize(it) }
            val bottomMargin = item.bottomMargin?.let { itemView.context.resources.getDimensionPixelSize(it) }
            itemView.setMargins(top = topMargin, bottom = bottomMargin)
        }

        BcViewTracker.attachView(BcCustomAttribute.bc_payments_search_textfield, textSearch)

        // Detaching first keeps the setText below from reaching the listener as if the user had
        // typed.
        searchTextWatcher?.let { textSearch.removeTextChangedListener(it) }
        textSearch.hint = item.hint
        // The text is only replaced when it differs, and the cursor then goes to the end, so
        // rebinding with unchanged text leaves the cursor where it is.
        if (item.header != textSearch.text.toString()) {
            textSearch.setText(item.header)
            textSearch.setSelection(textSearch.text.length)
        }
        searchTextWatcher = SearchTextWatcher(item, itemAdapterListener, this)
        textSearch.addTextChangedListener(searchTextWatcher)


        imgCleatText.setOnClickListener {
            // Because the new watcher is already attached, this clears header and sends
            // onSearchTextChange("") before onClickClearSearch runs.
            textSearch.setText("")
            (itemAdapterListener.get() as? SearchListener)?.onClickClearSearch()
        }

    }

    interface SearchListener {

        fun onClickClearSearch()

        fun onSearchTextChange(searchText: String)
    }
}
