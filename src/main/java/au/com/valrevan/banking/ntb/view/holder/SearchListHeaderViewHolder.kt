/*
 * Binds a plain text header row in a list, copying the item's text into a single TextView.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.ntb.view.item.SearchListHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.view.binding.TextViewBinding

class SearchListHeaderViewHolder private constructor(private val binding: TextViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setContent(
        item: SearchListHeaderItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        // No click handling is set, so the row is display-only.
        val content = item.item
        binding.textView.apply {
            text = content.text
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup)
            : this(TextViewBinding.inflate(layoutInflater, parent, false))
}
