/*
 * Row whose layout is fixed and whose only bound behaviour is a click report.
 */
package au.com.valrevan.account.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import au.com.valrevan.account.view.item.CreditLimitDecreaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class CreditLimitDecreaseViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CreditLimitDecreaseItem>(inflater, LayoutIds.item_credit_limit_decrease, parent) {

    /**
     * Nothing is read from the item; only the click listener is set.
     */
    fun setContent(item: CreditLimitDecreaseItem, itemAdapterListener: ItemAdapterListener) {
        // Reports the position at click time; nothing happens if get() returns null.
        itemView.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
