package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.AccNicknameTransactionItem

/**
 * The account's nickname row; a tap reports the row's position so the nickname can be edited.
 */
class AccNicknameViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AccNicknameTransactionItem>(inflater, R.layout.item_acc_nickname, parent) {

    private val txtNickname: TextView by lazy { itemView.findViewById(R.id.txtNickname) }

    fun setContent(item: AccNicknameTransactionItem, itemAdapterListener: ItemAdapterListener) {
        txtNickname.text = item.getAccNickname()
        // The position is read at tap time, and the tap is dropped when no listener is set.
        itemView.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }
    }

    /**
     * The listener of the nickname row: receives the tapped row's position.
     */
    interface AccNicknameClickListener {
        fun onClick(position: Int)
    }
}
