/*
 * Shows a subtitle row by putting the item's string into a single text view.
 */
package au.com.valrevan.cld.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.cld.view.item.SubTitleItem

class SubTitleViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SubTitleItem>(inflater, LayoutIds.subTitleItem, parent){

    /**
     * Found lazily on the first setContent call, then cached for later binds of this holder.
     */
    private val txtSuTitle: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txtSubTitle)
    }

    internal fun setContent(subtitleItem: SubTitleItem, itemAdapterListener: ItemAdapterListener) {
        txtSuTitle.setText(subtitleItem.item)
    }
}
