/*
 * Text card that shows a message with an optional divider below it.
 */
package au.com.valrevan.account.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.IncludeTextCardBinding
import au.com.valrevan.account.view.item.SimpleInformationItem

class SimpleInformationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SimpleInformationItem>(inflater, LayoutIds.include_text_card, parent) {

    private val binding = IncludeTextCardBinding.bind(itemView)
    private val mTxtView: TextView
        get() = binding.messageText
    /**
     * The divider is the root view of the included layout.
     */
    val divider: View
        get() = binding.includedBinding.root

    fun setContent(item: SimpleInformationItem) {
        mTxtView.text = item.item
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the card.
        divider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
    }
}
