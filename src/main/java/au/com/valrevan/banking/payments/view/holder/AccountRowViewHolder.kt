/*
 * Binds one account row in a list. The holder inflates the account-row layout and looks up the
 * name, number, balance and icon views on first use. setContent then fills those views from an
 * AccountRowItem's data. Tapping the row asks the adapter listener for its current target and,
 * only if that target is an AccountSearchHolder, passes it the account id and the row view.
 */
package au.com.valrevan.banking.payments.view.holder

import app.cashback.view.BaseItemViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.constants.ViewIds
import app.constants.Layouts
import app.creditcard.repayment2.AccountSearchHolder

import au.com.valrevan.banking.payments.view.item.AccountRowItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AccountRowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<AccountRowItem>(inflater, Layouts.accountRow, parent) {

    /**
     * Each lazy lookup runs once per holder and is reused when the holder is rebound to other
     * items.
     */
    private val txtAccountName by lazy { itemView.findViewById<TextView>(ViewIds.txtAccountName) }
    private val txtAccountNumber by lazy { itemView.findViewById<TextView>(ViewIds.txtAccountNumber) }
    private val txtAccountBalance by lazy { itemView.findViewById<TextView>(ViewIds.txtAccountBalance) }
    private val imgAccountIcon by lazy { itemView.findViewById<ImageView>(ViewIds.imgAccountIcon) }

    fun setContent(
        item: AccountRowItem.ItemData,
        itemAdapterListener: ItemAdapterListener
    ) {
        txtAccountName.text = item.accountName
        txtAccountNumber.text = item.accountNumber
        // A null balance hides the view with GONE so it takes no space.
        txtAccountBalance.visibility = if (item.accountBalance != null) View.VISIBLE else View.GONE
        txtAccountBalance.text = item.accountBalance
        imgAccountIcon.setImageResource(item.accountIcon)

        // The listener is replaced on every bind, so a recycled row reports the id of the item it
        // now shows.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? AccountSearchHolder)?.bindAccount(
                item.accountId,
                itemView
            )
        }

    }
}
