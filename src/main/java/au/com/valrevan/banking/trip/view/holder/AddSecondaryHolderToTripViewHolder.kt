/*
 * Binds a Boolean flag item to a row that shows the flag as text and, when tapped, asks an
 * ItemAddedListener to switch it.
 */
package au.com.valrevan.banking.trip.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import trip.R
import au.com.valrevan.banking.trip.view.item.AddSecondaryHolderToTripItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AddSecondaryHolderToTripViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AddSecondaryHolderToTripItem>(inflater, R.layout.item_add_secondary_holder_to_trip, parent) {

    val mTxtView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_content)
    }

    fun setContent(item: AddSecondaryHolderToTripItem, itemAdapterListener: ItemAdapterListener) {
        mTxtView.text = item.item.toString()
        // The negated flag is sent (true sends false); the item itself is unchanged, so the text
        // updates only when the row is bound again.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? ItemAddedListener)?.onItemAdded(!item.item)
        }
    }

    interface ItemAddedListener {
        fun onItemAdded(addSecondary: Boolean)
    }

}
