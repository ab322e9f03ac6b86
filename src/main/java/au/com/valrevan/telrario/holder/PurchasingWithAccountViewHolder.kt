/*
 * Binds a PurchasingWithAccountItem into a row showing a title, account name, formatted BSB and
 * account number, an optional label and balance pair, and an edit icon. A click on the row is
 * passed on only when the current listener is a CashbackAccountListener, along with the adapter
 * position and the item's cashbackAccount.
 */
package au.com.valrevan.telrario.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.cashback.view.CashbackAccountListener
import app.core.BalanceSpannables
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import app.util3.setVisibleOrInvisible
import au.com.valrevan.telrario.item.PurchasingWithAccountItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class PurchasingWithAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<PurchasingWithAccountItem>(inflater, StringIds.E, parent) {

    private val txtTitle: TextView by lazy { itemView.findViewById<TextView>(ViewIds.A2) }
    private val txtAccountName: TextView by lazy { itemView.findViewById<TextView>(ViewIds.K1) }
    private val txtAccountDetails: TextView by lazy { itemView.findViewById<TextView>(ViewIds.H1) }

    private val txtAccountDetailsLabel: TextView by lazy { itemView.findViewById<TextView>(ViewIds.I1) }
    private val txtAccountDetailsValue: TextView by lazy { itemView.findViewById<TextView>(ViewIds.J1) }

    private val imgEdit: ImageView by lazy { itemView.findViewById<ImageView>(ViewIds.j0) }

    internal fun setContent(purchasingWithAccountItem: PurchasingWithAccountItem, itemAdapterListener: ItemAdapterListener) {
        txtTitle.text = purchasingWithAccountItem.title
        txtAccountName.text = purchasingWithAccountItem.accountName
        txtAccountDetails.text = purchasingWithAccountItem.formattedBsbAccountNumber

        // A null, empty or whitespace-only textLabel hides both the label and the value; for
        // example textLabel "Balance" shows " - Balance " before the value.
        val isTextValueVisible = !purchasingWithAccountItem.textLabel.isNullOrBlank()
        if (isTextValueVisible) {
            txtAccountDetailsLabel.text = " - " + purchasingWithAccountItem.textLabel + " "
            val context = txtAccountDetailsValue.context
            // textValue is formatted by BalanceSpannables using the value view's context.
            val spannable1 = BalanceSpannables.buildAvailableBalance(context, purchasingWithAccountItem.textValue)
            txtAccountDetailsValue.text = spannable1
        }
        // When hidden, the texts are not cleared, so a recycled holder still holds the previous
        // item's label and value behind the hidden views.
        txtAccountDetailsLabel.setVisibleOrInvisible(isTextValueVisible)
        txtAccountDetailsValue.setVisibleOrInvisible(isTextValueVisible)

        // GONE, unlike the pair above, takes the icon out of the layout when editing is not
        // offered.
        imgEdit.visibility = if (purchasingWithAccountItem.showCanEdit) View.VISIBLE else View.GONE

        // The listener and adapterPosition are read when the click happens, not at bind time, so
        // the position reflects any moves since binding.
        itemView.setOnClickListener {
            val listener = itemAdapterListener.get()
            if (listener is CashbackAccountListener) {
                listener.onCashbackAccountClicked(adapterPosition, purchasingWithAccountItem.cashbackAccount)
            }
        }
    }
}
