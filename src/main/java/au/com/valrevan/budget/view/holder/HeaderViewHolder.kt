package au.com.valrevan.budget.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.budget.view.item.HeaderItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.LabelRowBinding
import app.resources5.LayoutIds

class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HeaderItem>(
        inflater, LayoutIds.labelRow, parent
    ) {
    /**
     * Binds to the view the base class already inflated from labelRow, rather than inflating a
     * second one.
     */
    private val binding: LabelRowBinding = LabelRowBinding.bind(itemView)
    private val mTxtView: TextView get() = binding.label

    override fun setContent(textItem: HeaderItem) {
        // Only the text changes per item. Layout and styling come from labelRow.
        mTxtView.text = textItem.item.getText()
    }
}
