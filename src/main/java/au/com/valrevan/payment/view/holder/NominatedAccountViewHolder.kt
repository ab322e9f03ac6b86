/*
 * Shows a nominated account as a payee header: effective name, payable description and a floating
 * action button built from the same account. Views are read through CardHeaderBinding on every
 * access rather than cached. Tapping the payee area passes the account and the button view to the
 * ItemAdapterListener target when it implements NominatedAccountClickListener.
 */
package au.com.valrevan.payment.view.holder

import formatting.payableDescription
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import ap.a_2
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.item.NominatedAccountItem
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.widget.PayeeFloatingActionButton
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.CardHeaderBinding
import resources.LayoutIds

class NominatedAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<NominatedAccountItem>(inflater, LayoutIds.itemNominatedAccount, parent) {
    private val binding: CardHeaderBinding = CardHeaderBinding.bind(itemView)
    private val mLayoutPayee: RelativeLayout
        get() = binding.header.layoutPayee
    private val mTxtPayeeName: TextView
        get() = binding.header.txtPayeeName
    private val mTxtPayeeAccount: TextView
        get() = binding.header.txtPayeeAccount
    private val mLayoutFab: PayeeFloatingActionButton
        get() = binding.header.payeeFloatingActionButton

    fun setContent(nominatedAccount: NominatedAccount, itemAdapterListener: ItemAdapterListener) {
        with(nominatedAccount) {
            mTxtPayeeName.text = effectiveAccountName
            mTxtPayeeAccount.text = payableDescription()
            mLayoutFab.setContent(this)
            mLayoutPayee.setOnClickListener {
                a_2.n(it)
                // Inside with, this is the nominated account and it is the clicked view; finally
                // makes the closing call run even if the callback throws.
                try {
                    (itemAdapterListener.get() as? NominatedAccountClickListener)?.onClickNominatedAccount(this, mLayoutFab)
                } finally {
                    a_2.o()
                }
            }
        }

    }

    interface NominatedAccountClickListener {
        /**
         * view receives mLayoutFab, not the tapped layout.
         */
        fun onClickNominatedAccount(account: NominatedAccount, view: View)
    }
}
