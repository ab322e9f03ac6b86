/*
 * Binds a text card row and wires its set-up button so that a tap reports this holder's adapter
 * position to whichever listener the ItemAdapterListener yields at that moment; the holder also
 * implements SwipableViewHolder.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import databinding.RowCardTextBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.AndroidPayHintItem
import swipe.SwipableViewHolder

class AndroidPayHintViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AndroidPayHintItem>(inflater, LayoutIds.row_card_text, parent),
    SwipableViewHolder {

    private val binding: RowCardTextBinding = RowCardTextBinding.bind(itemView)

    private val mBtnSetItUpNow: View get() = binding.txtSetItUpNow

    fun setListener(itemAdapterListener: ItemAdapterListener) {
        // The adapter position is read when the tap happens, not when the listener is set; if
        // get() yields null, the tap does nothing.
        mBtnSetItUpNow.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }
    }
}
