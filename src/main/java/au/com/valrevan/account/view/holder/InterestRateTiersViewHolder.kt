/*
 * Two-line row that shows one interest-rate tier as a title and subtitle, with no click handling.
 */
package au.com.valrevan.account.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.TextPairBinding
import au.com.valrevan.account.view.item.InterestRateTierItem

class InterestRateTiersViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<InterestRateTierItem>(inflater, LayoutIds.text_pair, parent) {

    private val binding = TextPairBinding.bind(itemView)

    /**
     * Both text views are read through the binding on every access, not stored.
     */
    val header: TextView
        get() = binding.titleView
    val value: TextView
        get() = binding.subtitleView

    /**
     * Both fields are always overwritten, so a recycled row keeps no text from its last tier.
     */
    fun setContent(interestRateTierItem: InterestRateTierItem) {
        header.text = interestRateTierItem.header
        value.text = interestRateTierItem.value
    }
}
