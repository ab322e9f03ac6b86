/*
 * Shows one validation status row: the holder looks up its text and image views once when it is
 * constructed, and setContent copies the status message and icon from the bound item into them on
 * each bind.
 */
package au.com.valrevan.cld.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.cld.view.item.NewLimitValidationStatusItem

class NewLimitValidationStatusViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<NewLimitValidationStatusItem>(inflater, LayoutIds.newLimitValidationStatusItem, parent) {

    val txtStatus: TextView = itemView.findViewById(ViewIds.txtStatus)
    val imgStatus: ImageView = itemView.findViewById(ViewIds.imgStatus)

    /**
     * The icon goes to setImageResource, so it must be a drawable resource id; the message is set
     * as literal text.
     */
    fun setContent(item: NewLimitValidationStatusItem, itemAdapterListener: ItemAdapterListener) {
        val status = item.item
        txtStatus.setText((status.message))
        imgStatus.setImageResource(status.icon)
    }
}
