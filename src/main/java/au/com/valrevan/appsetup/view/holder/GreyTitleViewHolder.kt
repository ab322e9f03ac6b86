/*
 * Shows a grey section title. The item's value is converted to Int and used as a string resource
 * id.
 */
package au.com.valrevan.appsetup.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.appsetup.view.item.GreyTitleItem
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds

class GreyTitleViewHolder constructor(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<GreyTitleItem>(inflater, LayoutIds.itemGreyTitle, parent) {
    /**
     * If the converted value is not a valid string id, getString throws
     * Resources.NotFoundException.
     */
    fun setContent(titleItem: GreyTitleItem) {
        itemView.findViewById<TextView>(ViewIds.greyTitleText).setText(
            itemView.resources.getString(
                titleItem.item.toInt()
            )
        )
    }
}
