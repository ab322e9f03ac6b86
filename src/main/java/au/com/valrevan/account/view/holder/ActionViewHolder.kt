/*
 * Row with a single text label, loaded from a string resource, that reports clicks by position.
 */
package au.com.valrevan.account.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.account.view.item.ActionItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class ActionViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ActionItem>(inflater, LayoutIds.item_action, parent) {

    val mTxtAction: TextView = itemView.findViewById<View>(ViewIds.tv_block_view_btn_broken_action) as TextView

    /**
     * textResId must be a string resource id, or getString throws.
     */
    fun setContent(textResId: Int, itemAdapterListener: ItemAdapterListener) {
        mTxtAction.text = mTxtAction.resources.getString(textResId)
        // adapterPosition is read when the click happens, so the listener gets the row's current
        // position rather than its position at bind time.
        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
