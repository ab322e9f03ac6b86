/*
 * Holder for the UPDATE_MATURITY_HEADER layout, where setContent writes the item's text into the
 * TXT view and changes nothing else.
 */
package au.com.valrevan.payment.view.holder

import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.account.view.item.UpdateMaturityHeaderItem

class UpdateMaturityHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<UpdateMaturityHeaderItem>(inflater, LayoutIds.UPDATE_MATURITY_HEADER, parent) {

    /**
     * The cast throws when the holder is built if the inflated layout has no TXT view that is a
     * TextView.
     */
    val txt = itemView.findViewById<View>(ViewIds.TXT) as TextView

    fun setContent(item: UpdateMaturityHeaderItem) {
        txt.text = item.item
    }

}
