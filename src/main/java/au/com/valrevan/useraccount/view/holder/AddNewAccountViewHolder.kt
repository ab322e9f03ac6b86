/*
 * View holder for the add-new-account row; the base holder inflates item_add_new_account, and
 * setContent makes the whole row clickable.
 */
package au.com.valrevan.useraccount.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.useraccount.view.item.AddNewAccountItem
import app.cashback.view.BaseItemViewHolder

/**
 * View holder for [AddNewAccountItem].
 */
class AddNewAccountViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup

) : BaseItemViewHolder<AddNewAccountItem>(inflater, R.layout.item_add_new_account, parent) {


    internal fun setContent(itemAdapterListener: ItemAdapterListener) {
        // Reads adapterPosition when the row is tapped, not when it is bound; the tap does nothing
        // if the listener's get() returns null.
        itemView.setOnClickListener({ itemAdapterListener.get()?.onClick(adapterPosition) })
    }
}
