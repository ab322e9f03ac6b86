/*
 * Shows a tappable row of tag chips. setContent rebuilds the chip group from the given strings on
 * each bind and routes container taps to the adapter listener with the row's current position.
 */
package au.com.valrevan.reports.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.ChipGroupBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.reports.view.item.SelectTagItem
import com.google.android.material.chip.Chip

class SelectTagViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : BaseItemViewHolder<SelectTagItem>(inflater, LayoutIds.selectTagItem, parent) {

    private val binding by lazy { ChipGroupBinding.bind(itemView) }

    fun setContent(tags: List<String>, itemAdapterListener: ItemAdapterListener) {
        binding.container.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }

        // Both branches clear the group first, so a recycled holder never keeps chips from an
        // earlier item; an empty list leaves the group empty.
        if (tags.isNotEmpty()) {
            binding.chipGroup.removeAllViews()
            tags.forEach { it ->
                val chip = LayoutInflater.from(itemView.context).inflate(LayoutIds.tagChip, null) as Chip
                chip.text = it
                // The chips are neither clickable nor checkable, so they only display tag text.
                chip.isClickable = false
                chip.isCheckable = false
                binding.chipGroup.addView(chip)
            }
        } else
            binding.chipGroup.removeAllViews()
    }
}
