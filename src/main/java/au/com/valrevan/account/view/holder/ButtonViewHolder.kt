/*
 * Clickable text row that shows a label with the gravity taken from its ButtonItem.
 */
package au.com.valrevan.account.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.LinearItemBinding
import app.ui.listeners.ButtonClickListener
import au.com.valrevan.account.view.item.ButtonItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class ButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ButtonItem>(inflater, LayoutIds.linear_item, parent) {

    private val binding = LinearItemBinding.bind(itemView)
    private val mTxtButton: TextView
        get() = binding.labelView

    /**
     * item.gravity is applied to the label as-is, so it must be a valid Gravity value.
     */
    internal fun setContent(item: ButtonItem, itemAdapterListener: ItemAdapterListener) {
        mTxtButton.text = item.item
        mTxtButton.gravity = item.gravity
        // The click is passed on only if the listener's current target implements
        // ButtonClickListener; otherwise the tap does nothing.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? ButtonClickListener)?.onClickButton()
        }
    }

}
