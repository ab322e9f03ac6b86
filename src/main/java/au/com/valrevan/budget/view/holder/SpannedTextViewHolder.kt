/*
 * Renders a text row whose string is parsed as HTML, with its gravity taken from the item and an
 * included divider shown or removed for each item.
 */
package au.com.valrevan.budget.view.holder

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.budget.view.item.SpannedTextItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.IncludeTextRowBinding
import app.resources5.LayoutIds

/**
 * Viewholder that displays an HTML text item with an optional divider
 */
class SpannedTextViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SpannedTextItem>(
        inflater, LayoutIds.includeTextRow,
        parent
    ) {
    private val binding: IncludeTextRowBinding = IncludeTextRowBinding.bind(itemView)
    private val mTxtView: TextView
        get() = binding.textView

    /**
     * Public, so code outside the holder can reach the included layout's root.
     */
    val divider: View
        get() = binding.includedBinding.root

    fun setContent(textItem: SpannedTextItem) {
        mTxtView.text = Html.fromHtml(textItem.item)
        mTxtView.gravity = textItem.gravity
        // GONE rather than INVISIBLE, so a hidden divider takes no space; each bind sets the
        // visibility either way, so a recycled holder does not keep the previous item's divider
        // state.
        divider.visibility = if (textItem.showDivider) View.VISIBLE else View.GONE


    }
}
