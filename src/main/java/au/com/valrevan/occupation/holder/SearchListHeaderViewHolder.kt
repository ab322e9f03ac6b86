/*
 * Shows one line of text as a section header row in a RecyclerView, inflated from
 * RobotoTextItemBinding and filled from a SearchListHeaderItem.
 */
package au.com.valrevan.occupation.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RobotoTextItemBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.occupation.item.SearchListHeaderItem

class SearchListHeaderViewHolder private constructor(
    private val binding: RobotoTextItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflates without attaching to parent, because RecyclerView adds the view itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        RobotoTextItemBinding.inflate(
            layoutInflater, parent, false
        )
    )

    fun setContent(item: SearchListHeaderItem, itemAdapterListener: ItemAdapterListener) {
        binding.apply {
            this.textView.text = item.item.text
        }
    }
}
