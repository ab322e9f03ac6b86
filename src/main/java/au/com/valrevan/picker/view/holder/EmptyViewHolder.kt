/*
 * Holds the view for a single-text placeholder row. The layout defaults to the empty-item cell but
 * can be replaced, and whatever layout is used must contain a TextView with id txtItem.
 */
package au.com.valrevan.picker.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import app.cashback.view.BaseItemViewHolder
import app.res.ids2.StringIds
import app.res.ids2.ViewIds

import au.com.valrevan.picker.view.item.EmptyItem

class EmptyViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    @LayoutRes layout: Int = StringIds.list_cell_empty_item
) : BaseItemViewHolder<EmptyItem>(inflater, layout, parent) {

    private val txt: TextView = itemView.findViewById(ViewIds.txtItem)

    fun setContent(item: EmptyItem) {
        txt.text = item.item
    }
}
