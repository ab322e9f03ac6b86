/*
 * List entry for the amount field. It creates and binds a NewLimitViewHolder, and the amount
 * itself leaves through that holder's callbacks.
 */
package au.com.valrevan.cld.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.cld.view.holder.NewLimitViewHolder

/**
 * The string passed to BaseItem is a fixed label, not the entered amount.
 */
class NewLimitItem(): BaseItem<String, NewLimitViewHolder>("NewLimitItem") {

    /**
     * Always the same constant, so this entry keeps one identity across list rebuilds.
     */
    override fun getId(): Long {
        return NewLimitItem.ID
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): NewLimitViewHolder {
            return NewLimitViewHolder(layoutInflater,parent)
    }

    override fun onBindViewHolder(holder: NewLimitViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(itemAdapterListener)
    }

    companion object {
        private const val TAG = "NewLimitItem"
        private const val ID = 482039482903L
    }
}
