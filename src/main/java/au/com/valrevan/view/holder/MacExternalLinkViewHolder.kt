/*
 * Binds a link button row from a MacExternalLinkItem.ItemData. With non-blank text it sets
 * margins, the trailing icon and the label, and forwards taps to the adapter listener. The view
 * binding is created once in init.
 */
package au.com.valrevan.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.ExternalLinkBinding
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.item.MacExternalLinkItem
import au.com.valrevan.view.item.PlainTextItem
import au.com.valrevan.view.setMargins
import resources.R

class MacExternalLinkViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<PlainTextItem>(inflater, R.layout.view_mac_mq_external_link, parent) {

    private val binding: ExternalLinkBinding

    init {
        binding = ExternalLinkBinding.bind(itemView)
    }

    /**
     * Both null and 0 mean no dimension and give 0 px, so an unset resource never reaches
     * getDimensionPixelSize.
     */
    private fun dimensionToPixel(resId: Int?) = if (resId != null && resId != 0) itemView.resources.getDimensionPixelSize(resId) else 0

    fun setContent(item: MacExternalLinkItem.ItemData, itemAdapterListener: ItemAdapterListener) {

        // With blank text the label, icon and click listener are cleared.
        if (item.text.isNullOrBlank().not()) {

            // Margins are applied only when a start margin resource is given.
            if (item.marginStartRes != null) {
                binding.linkBtn.setMargins(
                    dimensionToPixel(item.marginStartRes),
                    dimensionToPixel(item.marginTopRes),
                    dimensionToPixel(item.marginEndRes),
                    dimensionToPixel(item.marginBottomRes)
                )
            }

            // The icon is shown only for a non-null, non-zero id; a 0 id is still assigned below
            // but stays hidden.
            binding.linkBtn.showTrailingIcon = item.trailingIconId?.let { it != 0 } ?: false

            // Set trailing icon
            if (item.trailingIconId != null) {
                binding.linkBtn.trailingIconId = item.trailingIconId
            }

            binding.linkBtn.label = item.text

            // adapterPosition is read at tap time, so the listener gets the row's current
            // position.
            binding.linkBtn.setOnClickListener { itemAdapterListener.get()?.onClick(itemView, adapterPosition) }
        } else {
            binding.linkBtn.showTrailingIcon = false
            binding.linkBtn.label = ""
            binding.linkBtn.setOnClickListener(null)
        }
    }
}
