/*
 * Shows a reminder section title: setContent writes the given string into the title text of the
 * reminderHeader layout, bound lazily through ColorFilterItemBinding on first use.
 */
package au.com.valrevan.accountclosure.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.ColorFilterItemBinding
import app.resources5.LayoutIds

class ReminderHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<DdAccountRowItem>(inflater, LayoutIds.reminderHeader, parent) {
    private val binding by lazy { ColorFilterItemBinding.bind(itemView) }

    fun setContent(content: String) {
        binding.titleText.text = content
    }
}
