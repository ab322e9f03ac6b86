/*
 * Shows a TextItem's text with its gravity and toggles a divider taken from an included layout.
 * When showDivider is false the divider is set to GONE rather than INVISIBLE, so it takes up no
 * space in the row.
 */
package au.com.valrevan.budget.view.holder

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.FooterBinding2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.budget.view.item.TextItem

class TextViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<TextItem>(
        inflater, LayoutIds.recycler_card, parent) {
    private val binding: FooterBinding2 = FooterBinding2.bind(itemView)
    private val mTxtView: TextView
        get() = binding.amount
    /**
     * Read through the binding on each access, so it always points at the included layout's root
     * view.
     */
    val divider: View get() {
        return binding.mandatoryFundsSummary.root
    }
    fun setContent(textItem: TextItem) {
        mTxtView.text = textItem.item
        mTxtView.gravity = textItem.gravity
        if (textItem.showDivider) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
    }
}
