/*
 * Shows one Payee as a tappable row with an avatar of initials, a name and a payable description.
 * setContent styles the avatar, fills the text, shows the divider unless the row is last, and sets
 * a click handler that passes the payee to the screen behind the listener.
 */
package au.com.valrevan.ui.directdebit.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import app.ui.binding.PayeeFabBinding
import colors.ColorRes
import app.directdebit.PaymentSelectionBase
import formatting.payableDescription
import app.cashback.view.BaseItemViewHolder
import app.res.ids2.DimenIds
import app.resources5.LayoutIds
import styles.AttrIds

class DdPayeeRowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup) :
    BaseItemViewHolder<DdAccountRowItem>(inflater, LayoutIds.payeeRow, parent) {

    private val binding by lazy { PayeeFabBinding.bind(itemView) }

    fun setContent(
        payee: Payee,
        itemAdapterListener: ItemAdapterListener,
        isLastItem: Boolean) {

        // Size, background, elevation and initials style are set again on each bind, along with
        // the payee content.
        binding.payeeFab.also {
            it.setContent(payee)
            it.setSize(DimenIds.payeeFabSize)
            it.setBgColor(ColorRes.payeeFabBackground)
            it.setElevation(DimenIds.payeeFabElevation)
            it.setInitialsStyleAttr(AttrIds.initialsStyleAttr)
        }
        binding.titleText.text = payee.effectiveAccountName
        binding.detailText.text = payee.payableDescription()

        // Same effect as the account row: the divider is hidden only on the last row.
        binding.dividerView.isVisible = !isLastItem

        // Set again on each bind, so a reused view always selects the payee bound to it last.
        itemView.setOnClickListener {

            // A tap does nothing unless the listener's get() returns a PaymentSelectionBase.
            fun onPayeeClick(
                item: ItemAdapterListener,
                payee: Payee,
                view: View) {

                (item.get() as? PaymentSelectionBase)?.onPayeeSelected(payee)
            }

            onPayeeClick(itemAdapterListener, payee, it)
        }
    }

    companion object {
        const val AVAILABLE = " available"
    }
}
