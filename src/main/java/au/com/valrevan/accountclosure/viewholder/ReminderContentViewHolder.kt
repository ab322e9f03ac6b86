/*
 * Binds one line of reminder text into the reminderContent layout through TextPairBinding2.
 * setContent writes the text, and for the last row only it swaps the divider's background to the
 * last-item resource.
 */
package au.com.valrevan.accountclosure.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.TextPairBinding2
import app.resources5.LayoutIds
import app.resources5.TypeEightIds

class ReminderContentViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<DdAccountRowItem>(inflater, LayoutIds.reminderContent, parent) {
    private val binding by lazy { TextPairBinding2.bind(itemView) }

    fun setContent(content: String, isLastItem: Boolean) {
        binding.subtitleText.text = content
        if (isLastItem) {
            binding.dividerView.setBackgroundResource(TypeEightIds.lastItemBackground)
        }
    }
}
