/*
 * Binds a pending account row in one of two forms chosen by isNewPendingView: a new-style row that
 * reports taps, or a swipeable row whose revealed panel cancels the account. Both paths then set
 * the trailing space and card mode from isLastItem.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import listing.MinAmountChange
import app.resources5.LayoutIds
import app.ui.binding.SwipeListItemBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.PendingAccountItem

class PendingAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<PendingAccountItem>(
    inflater,
    LayoutIds.PENDING_ACCOUNT,
    parent
), MinAmountChange {

    private val binding: SwipeListItemBinding = SwipeListItemBinding.bind(itemView)

    fun setContent(data: PendingAccountItem, itemAdapterListener: ItemAdapterListener? = null) {

        val pendingAccount = data.item

        // Exactly one of the two layouts is visible, because both visibilities come from the same
        // boolean.
        with(binding) {
            newPendingLayout.visibility = if (pendingAccount.isNewPendingView) View.VISIBLE else
                View.GONE
            pendingLayout.visibility = if (!pendingAccount.isNewPendingView) View.VISIBLE else
                View.GONE
        }

        if (pendingAccount.isNewPendingView) {
            with(binding) {
                subtitleText.text = pendingAccount.account.productName
                amountText.text = pendingAccount.account.pendingStatusDetails
                viewDivider.visibility = if (pendingAccount.isShowDivider) View.VISIBLE else View.GONE
                // A tap forwards the account and its offBoardRequired flag only when the listener
                // is a PendingAccountActionListener; otherwise the tap does nothing.
                root.setOnClickListener {
                    (itemAdapterListener?.get() as? PendingAccountActionListener)?.onPendingAccountClicked(
                        pendingAccount.account,
                        pendingAccount.offBoardRequired
                    )
                }
            }
        } else {
            with(binding) {
                titleText.text = pendingAccount.account.productName
                pendingDivider.visibility = if (pendingAccount.isShowDivider) View.VISIBLE else View.GONE
                // The cancel click is wired only when the account has an id; with a null id the
                // listener is cleared, so a recycled row does not keep a previous account's
                // action.
                pendingAccount.account.id?.also {
                    includedPanel.contentLayout.setOnClickListener {
                        swipeLayout.o(true, false)
                        (itemAdapterListener?.get() as? PendingAccountActionListener)?.onCancelClicked(pendingAccount.account)
                    }
                } ?: includedPanel.contentLayout.setOnClickListener(null)

                // A new swipe listener is attached on each bind, carrying this item, the card
                // container and the adapter listener.
                swipeLayout.k(
                    PendingAccountSwipeListener(
                        item = pendingAccount,
                        accountContainer = accountViewContainer,
                        itemAdapterListener = itemAdapterListener
                    )
                )
                // Right swipe follows the item's enableSwipeFunction flag, which is reapplied on
                // every bind.
                swipeLayout.setRightSwipeEnabled(pendingAccount.enableSwipeFunction)
            }
        }
        binding.space.visibility = if (pendingAccount.isLastItem) View.VISIBLE else View.GONE

        // Card corner mode differs for the last item in the list
        binding.accountViewContainer.mode = if (pendingAccount.isLastItem) 3 else 4
    }
}
