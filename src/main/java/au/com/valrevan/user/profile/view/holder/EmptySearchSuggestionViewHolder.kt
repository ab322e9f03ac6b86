/*
 * Wraps an inflated empty-search-suggestion binding and reports clicks on its root to the adapter
 * listener by position.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import databinding.EmptySearchSuggestionBinding

class EmptySearchSuggestionViewHolder private constructor(val binding: EmptySearchSuggestionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the row itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(
                EmptySearchSuggestionBinding.inflate(layoutInflater, parent, false)
            )

    fun setContent(itemAdapterListener: ItemAdapterListener) {
        binding.emptySearchSuggestionRoot.setOnClickListener {
            // The position is read at click time, not bind time, so it follows later moves of the
            // row.
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }

}
