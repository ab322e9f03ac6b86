/*
 * Sets the height of a spacer view from an EmptyHeaderItem.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import app.cashback.view.BaseItemViewHolder
import res.R

class EmptyHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<EmptyHeaderItem>(inflater, R.layout.v_item_empty_header, parent) {

    private val mView: View by lazy { itemView.findViewById<View>(R.id.mView) }

    fun setContent(emptyHeaderItem: EmptyHeaderItem) {
        // item must hold an Int, used as a height in pixels; any other type makes this cast throw.
        val height: Int = emptyHeaderItem.item as Int
        // New params replace any set by the layout, with the width matching the parent.
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        mView.layoutParams = params
    }
}
