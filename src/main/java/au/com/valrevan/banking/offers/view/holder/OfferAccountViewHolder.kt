/*
 * Fills one account row from an OfferAccountItem. The item's account supplies the name, the
 * formatted BSB and account number, the balance text and a type-based icon. The item's selection
 * flag drives the opacity and the tick. Each view is found by id on first use and reused on later
 * binds. A tap hands the account to whatever the adapter listener returns, but only when that
 * object is an AccountCallback.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import app.codes4.ViewIds
import app.observers.ColorResolver
import app.util3.describeAmount
import au.com.valrevan.banking.offers.view.item.OfferAccountItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import callbacks.AccountCallback
import app.core.getTitleRes

class OfferAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferAccountItem>(inflater, Layouts.offerAccount, parent) {

    private val txtProductName: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtProductName)}
    private val txtAccountNumber: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtAccountNumber)}
    private val txtAvailableBalance: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txtAvailableBalance)}
    private val imageIcon: ImageView by lazy { itemView.findViewById<ImageView>(ViewIds.imageIcon)}
    private val layoutTick: View by lazy{ itemView.findViewById<View>(ViewIds.layoutTick)}

    internal fun setContent(item: OfferAccountItem, itemAdapterListener: ItemAdapterListener) {
        val account = item.item
        txtProductName.text = account.effectiveAccountName
        txtAccountNumber.text = account.formatBsbAccountNumber()
        txtAvailableBalance.text = account.describeAmount()
        // Unselected rows are dimmed to 60% opacity rather than hidden, and the click listener is
        // set for them as well, so they can still be tapped.
        itemView.alpha = if (item.isSelected) 1f else 0.6f
        imageIcon.setImageDrawable(ColorResolver.resolveDrawable(imageIcon.context,
            account.accountTypeEnum.getTitleRes()))
        layoutTick.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        itemView.setOnClickListener{
            (itemAdapterListener.get() as? AccountCallback)?.accept(item.item)
        }
    }
}
