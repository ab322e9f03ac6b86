/*
 * Binds an icon-and-label item to a list row, turning the item's optional dimension resources into
 * pixel margins before it sets the icon and text.
 */
package au.com.valrevan.mfa.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.mfa.view.MfaIconTextItem
import au.com.valrevan.view.setMargins
import databinding.MfaIconTextItemBinding

class MfaIconTextItemViewHolder private constructor(private val binding: MfaIconTextItemBinding) : RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(MfaIconTextItemBinding.inflate(layoutInflater, parent, false))

    fun setContent(item: MfaIconTextItem.ItemData) {

        // marginTopRes supplies the top margin, and each absent resource becomes 0 px.
        val compoundDrawablePadding = item.marginTopRes?.let {
            itemView.resources.getDimensionPixelSize(it)
        } ?: 0

        val marginStart = item.marginStartRes?.let {
            itemView.resources.getDimensionPixelSize(it)
        } ?: 0

        val marginEnd = item.marginEndRes?.let {
            itemView.resources.getDimensionPixelSize(it)
        } ?: 0

        val marginBottom = item.marginBottomRes?.let {
            itemView.resources.getDimensionPixelSize(it)
        } ?: 0

        // Margins are applied only when marginStartRes is set. Otherwise the top, end and bottom
        // values are ignored, and the root keeps its existing margins, possibly from an earlier
        // bound item.
        if (item.marginStartRes != null) {
            binding.root.setMargins(marginStart, compoundDrawablePadding, marginEnd, marginBottom)
        }

        binding.icon.setImageResource(item.iconRes)
        binding.label.setText(item.text)
    }
}
