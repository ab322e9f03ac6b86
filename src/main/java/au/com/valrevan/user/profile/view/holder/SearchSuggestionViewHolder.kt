/*
 * Shows one search suggestion label per row and reports taps on the whole row to the listener by
 * adapter position. Suggestions flagged isPoBoxOnHomeAddress are drawn faded but stay clickable.
 */
package au.com.valrevan.user.profile.view.holder

import app.cashback.view.BaseItemViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.R
import au.com.valrevan.user.profile.view.item.SearchSuggestionItem

class SearchSuggestionViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SearchSuggestionItem>(inflater, R.layout.item_view_search_suggestion, parent) {

    /**
     * Looked up once when the holder is built, then reused on every rebind.
     */
    val mTxt: TextView = itemView.findViewById(R.id.label)

    fun setContent(item: SearchSuggestionItem, itemAdapterListener: ItemAdapterListener) {
        mTxt.text = item.label
        // A PO box suggestion is shown at 0.4 alpha and any other at 1.0. The click listener below
        // is set either way.
        mTxt.alpha = if (item.isPoBoxOnHomeAddress) OPACITY_PO_BOX else OPACITY_FULL
        itemView.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }
    }

    companion object {
        const val OPACITY_FULL = 1f
        const val OPACITY_PO_BOX = 0.4f
    }

}
