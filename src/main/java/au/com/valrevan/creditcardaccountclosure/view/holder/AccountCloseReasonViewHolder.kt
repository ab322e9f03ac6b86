/*
 * Binds one close-reason row: the pair's second value is shown as the reason text, the selected
 * flag picks which drawable the status image shows, and a tap anywhere on the row reports the
 * row's adapter position to the listener.
 */
package au.com.valrevan.creditcardaccountclosure.view.holder

import app.cashback.view.BaseItemViewHolder
import resources.DrawableIds
import app.resources5.LayoutIds
import app.resources5.ViewIds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.item.AccountCloseReasonItem

class AccountCloseReasonViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<AccountCloseReasonItem>(inflater, LayoutIds.item_account_close_reason, parent) {

    val txtReason = itemView.findViewById<View>(ViewIds.txt_reason) as TextView
    val imgStatus = itemView.findViewById<View>(ViewIds.img_status) as ImageView

    fun setContent(item: AccountCloseReasonItem, itemAdapterListener: ItemAdapterListener) {
        txtReason.text = item.item.second
        imgStatus.setImageResource(
            if (item.selected) {
                DrawableIds.ic_reason_selected
            } else {
                DrawableIds.ic_reason_unselected
            }
        )
        itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so it stays
            // current after rows above move; if get() returns null, the safe call drops the tap.
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
