/*
 * Row holder that shows a HeaderItem's text in one TextView.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import au.com.valrevan.telrario.item.HeaderItem

class HeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<HeaderItem>(inflater, StringIds.D, parent) {
    /**
     * Found on first bind and then cached for this holder, so rebinding a recycled holder skips
     * the findViewById lookup.
     */
    private val txtHeader: TextView by lazy { itemView.findViewById<TextView>(ViewIds.Y1) }

    internal fun setContent(headerItem: HeaderItem) {
        txtHeader.text = headerItem.item
    }
}
