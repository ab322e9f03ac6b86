/*
 * Shows the open-account row; setContent makes its button call openNewAccount on the adapter's
 * listener when that listener implements OnOpenNewAccountListener.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.picker.view.item.EmptyItem
import mqui.customview.MqButton

class OpenAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<EmptyItem>(inflater, LayoutIds.OPEN_ACCOUNT, parent) {

    /**
     * The object returned by the adapter listener implements this to receive the button's clicks.
     */
    interface OnOpenNewAccountListener {
        fun openNewAccount()
    }

    fun setContent(itemAdapterListener: ItemAdapterListener) {
        // The button is looked up by id on every bind; if the listener is null or of any other
        // type, the click does nothing.
        itemView.findViewById<MqButton>(ViewIds.OPEN_ACCOUNT_BUTTON).setOnClickListener {
            val clickAdapterDashboardListener = itemAdapterListener.get()
            val listener =
                if (clickAdapterDashboardListener is OnOpenNewAccountListener) {
                    clickAdapterDashboardListener
                } else null

            if (listener != null) {
                listener.openNewAccount()
            }
        }
    }
}
