/*
 * Binds a search field row to a NtbV2SearchItem and reports text changes to a SearchListener taken
 * from the adapter listener. Each edit is written back into the field and sent through onSearch,
 * and a click on the field clears it and sends an empty search.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.ntb.view.item.NtbV2SearchItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.view.binding.SearchFieldBinding
import app.search.SearchListener

class NtbV2SearchViewHolder private constructor(
    private val binding: SearchFieldBinding
) : RecyclerView.ViewHolder(binding.root) {

    var listener: SearchListener? = null

    fun setContent(item: NtbV2SearchItem, itemAdapterListener: ItemAdapterListener) {
        val content = item.item
        // The as? cast leaves the listener null when the adapter listener is some other type, so
        // both callbacks become no-ops.
        this.listener = itemAdapterListener.get() as? SearchListener

        binding.searchField.apply {
            text = content.search
            hint = content.hint
            enableAutoFocus = content.enableAutoFocus
            errorMessage = content.errorMessage ?: ""
            noSearchResult = content.isNoSearchResult

            onTextChanged = {
                text = it
                this@NtbV2SearchViewHolder.listener?.onSearch(search = it)
            }
            onClick = {
                text = ""
                this@NtbV2SearchViewHolder.listener?.onSearch(search = "")
            }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(SearchFieldBinding.inflate(layoutInflater, parent, false))
}
