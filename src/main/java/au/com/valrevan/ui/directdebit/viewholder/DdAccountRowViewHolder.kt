/*
 * Shows one Account as a tappable row with icon, nickname, BSB and account number, and balance
 * text. On each bind setContent fills the lazily bound views, hides the divider on the last row
 * and sets a click handler that passes the account to the screen behind the listener.
 */
package au.com.valrevan.ui.directdebit.viewholder

import accounts.getTruncatedName
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import au.com.valrevan.account.model.helper.getIconId
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import app.ui.binding.CardItemBinding4 as CardItemBinding
import app.directdebit.PaymentSelectionBase
import app.util3.describeAmount
import accountutil.AccountLabels.displayNickName
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds

class DdAccountRowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup) :
    BaseItemViewHolder<DdAccountRowItem>(inflater, LayoutIds.accountRow, parent) {

    private val binding by lazy { CardItemBinding.bind(itemView) }

    fun setContent(
        item: Account,
        itemAdapterListener: ItemAdapterListener,
        isLastItem: Boolean) {

        val iconResId = item.getIconId()
        // The detail line is built from the truncated account name and the product name.
        val detailText = displayNickName(item.getTruncatedName(), item.product.productName)
        val amountText = item.formatBsbAccountNumber()
        // Falls back to empty text when describeAmount returns null, so text from the previously
        // bound account never stays on a reused view.
        val titleText = item.describeAmount(AVAILABLE) ?: ""

        binding.iconView.setImageResource(iconResId)
        binding.detailText.text = detailText
        binding.amountText.text = amountText
        binding.titleText.text = titleText

        // The last row has no divider under it.
        binding.viewDivider.isGone = isLastItem

        // The listener is set again on each bind, so a reused view always selects the account
        // bound to it last.
        itemView.setOnClickListener {

            // A tap only acts when the listener's get() returns a PaymentSelectionBase; otherwise
            // the cast gives null and nothing happens.
            fun onItemClick(
                item: ItemAdapterListener,
                accounts: Account,
                view: View) {

                (item.get() as? PaymentSelectionBase)?.onAccountSelected(accounts)
            }

            onItemClick(itemAdapterListener, item, it)
        }
    }
    companion object {
        /**
         * The leading space is part of the value.
         */
        const val AVAILABLE = " available"
    }
}
