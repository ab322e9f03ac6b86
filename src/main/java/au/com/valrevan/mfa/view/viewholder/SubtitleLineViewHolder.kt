/*
 * Binds a single subtitle row by putting the item's text into its one TextView, which is found
 * lazily on first bind and reused afterwards.
 */
package au.com.valrevan.mfa.view.viewholder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.mfa.view.item.SubtitleLineItem
import app.resources.LayoutIds
import mfares.ViewIds

class SubtitleLineViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SubtitleLineItem>(inflater, LayoutIds.item_subtitle_line, parent) {
    private val txtSubTitle: TextView by lazy { itemView.findViewById(ViewIds.txt_sub_title) }

    internal fun setContent(item: SubtitleLineItem) {
        txtSubTitle.setText(item.item)
    }
}
