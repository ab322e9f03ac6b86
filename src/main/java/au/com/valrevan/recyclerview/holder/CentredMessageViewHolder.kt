/*
 * Shows a CentredMessageItem's message and reports taps on the root view to the listener with this
 * holder's adapter position; both views are looked up lazily on first use.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.CentredMessageItem
import app.cashback.view.BaseItemViewHolder
import res.R

class CentredMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<CentredMessageItem>(inflater, R.layout.v_item_cntr_msg, parent) {

    private val txtMessage: TextView by lazy { itemView.findViewById<TextView>(R.id.txtMessage) }
    private val rootView: View by lazy { itemView.findViewById<View>(R.id.rootView) }

    fun setContent(item: CentredMessageItem, itemAdapterListener: ItemAdapterListener) {
        txtMessage.text = item.message
        rootView.setOnClickListener {
            // The position is read when the tap happens, and a null from get() drops the tap.
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
