/*
 * Shows one cash-flow account as a row with its name, its number, a card icon that marks selection
 * and an optional error line, and toggles the selection on tap. setContent fills the row and
 * installs the click handler. On a tap, the handler notifies an AccountItemListener, swaps the
 * icon and flips the account's isSelected flag, so the selection state lives on the model object
 * itself. AccountItemListener stubs four inherited callbacks with empty bodies and adds
 * onHowItWorksClicked.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import resources.DrawableIds
import app.resources5.LayoutIds
import databinding.RowPrimarySecondaryBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.dashboard.view.item.CashFlowAccountItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible

class CashFlowAccountsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CashFlowAccountItem>(inflater, LayoutIds.row_primary_secondary, parent) {

    private val binding: RowPrimarySecondaryBinding = RowPrimarySecondaryBinding.bind(itemView)

    fun setContent(account: CashFlowAccountItem.CashFlowAccount, itemAdapterListener: ItemAdapterListener) {
        with(binding) {
            primaryText.text = account.accountName
            secondaryText.text = account.accountNumber
            if (account.isSelected) iconView.setImageResource(DrawableIds.purple_card_dark)
            else iconView.setImageResource(DrawableIds.white_card_dark)
            if(account.showErrorInfo) txtErrorInfo.setVisible()
            else txtErrorInfo.setGone()
        }
        // Each bind replaces the previous click listener and captures the current account, so a
        // recycled row toggles only the item it now shows.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? AccountItemListener)?.onClick(adapterPosition)
            // The icon is chosen from the state before the flip below: a selected (purple) account
            // turns white and an unselected one turns purple, which matches the value that
            // isSelected is about to take.
            when {
                account.isSelected -> binding.iconView.setImageResource(DrawableIds.white_card_dark)
                else -> binding.iconView.setImageResource(DrawableIds.purple_card_dark)
            }
            // The flip runs after the listener call, so the listener sees the old value. Because
            // the flag is stored on the item, a later setContent shows the toggled state.
            account.isSelected = !account.isSelected
        }
    }

    /**
     * Implementers get empty bodies for the four overridden callbacks and must still supply
     * onHowItWorksClicked.
     */
    interface AccountItemListener : OnItemClickDashboardItem {
        override fun onClick(view: View?, position: Int) {}

        override fun onClickAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?) {}

        override fun onGroupSwipedToDismiss(groupTag: String?) {}

        override fun onSwipedToDismiss(position: Int) {}

        fun onHowItWorksClicked()
    }
}
