/*
 * Binds one account into the selectAccountRow layout, showing a display name built from its
 * nickname and product name above its formatted BSB and account number.
 */
package au.com.valrevan.accountclosure.viewholder

import accountutil.AccountLabels.displayNickName
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.ui.directdebit.item.DdAccountRowItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.ItemRowBinding
import app.resources5.LayoutIds

class SelectAccountRowViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<DdAccountRowItem>(inflater, LayoutIds.selectAccountRow, parent) {

    private val binding by lazy { ItemRowBinding.bind(itemView) }

    fun setContent(item: Account, itemAdapterListener: ItemAdapterListener, isLastItem: Boolean) {
        val accountName = displayNickName(item.nickname, item.product.productName)
        val accountNumber = item.formatBsbAccountNumber()

        binding.primaryText.text = accountName
        binding.secondaryText.text = accountNumber
        // The divider is removed, not just made invisible, under the last row, so the list ends
        // without a trailing line.
        binding.viewDivider.isGone = isLastItem
        itemView.setOnClickListener { }
    }
}
