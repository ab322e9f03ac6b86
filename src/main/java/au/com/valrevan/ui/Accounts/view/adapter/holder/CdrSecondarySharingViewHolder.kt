package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.CdrSecondarySharingItem

/**
 * The account's CDR secondary user sharing row: its title and a manage button, whose tap is
 * reported to a [CdrSharingClickListener].
 */
class CdrSecondarySharingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CdrSecondarySharingItem>(inflater, R.layout.item_cdr_secondary_sharing, parent) {

    private val btnManage: TextView by lazy { itemView.findViewById(R.id.btnCdrSecondarySharingManage) }

    fun setContent(itemAdapterListener: ItemAdapterListener) {
        // The listener is read at tap time; a tap is dropped when it does not handle sharing.
        btnManage.setOnClickListener {
            (itemAdapterListener.get() as? CdrSharingClickListener)?.onCdrSecondarySharingTapped()
        }
    }

    /**
     * Told when the user asks to manage the account's data sharing with secondary users.
     */
    interface CdrSharingClickListener {
        fun onCdrSecondarySharingTapped()
    }
}
