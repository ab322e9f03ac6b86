/*
 * Holder for the natural-search hint row, whose only per-item part is a tagging hint view toggled
 * by a flag.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.model.item.HintNaturalSearchItem

class HintNaturalSearchViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HintNaturalSearchItem>(inflater, LayoutIds.hintNaturalSearch, parent) {

    fun setContent(isTaggingEnabled: Boolean, itemAdapterListener: ItemAdapterListener) {
        // Both branches set visibility, so a recycled holder never keeps an old state. GONE also
        // frees the hint's space in the layout.
        itemView.findViewById<View>(ViewIds.taggingHint).visibility =
            if (isTaggingEnabled) View.VISIBLE else View.GONE
    }
}
