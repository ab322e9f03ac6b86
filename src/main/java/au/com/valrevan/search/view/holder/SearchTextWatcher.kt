/*
 * Keeps a search row's data, listener and icons in step with what the user types. On each text
 * change the text is written into the item's header and passed to the listener if it is a
 * SearchListener. The clear icon replaces the search icon whenever the field is non-empty.
 */
package au.com.valrevan.search.view.holder

import android.view.View
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.search.view.item.SearchItem
import au.com.valrevan.widget.SimpleTextWatcher

class SearchTextWatcher(
    private val item: SearchItem.ItemData,
    private val listener: ItemAdapterListener,
    private val holder: SearchViewHolder
) : SimpleTextWatcher() {

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Storing the text lets the next bind see that header already matches the field and skip
        // setText.
        item.header = charSequence.toString()

        (listener.get() as? SearchViewHolder.SearchListener)?.onSearchTextChange(charSequence.toString())

        if (charSequence.isEmpty()) {
            holder.imgCleatText.visibility = View.GONE
            holder.imgSearch.visibility = View.VISIBLE
        }else{
            holder.imgSearch.visibility = View.GONE
            holder.imgCleatText.visibility=View.VISIBLE
        }
    }
}
