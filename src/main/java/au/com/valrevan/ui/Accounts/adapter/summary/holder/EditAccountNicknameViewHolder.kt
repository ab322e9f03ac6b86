/*
 * Binds a quick-account row for nickname editing: it binds the EDIT_ACCOUNT_NICKNAME layout once,
 * and setContent passes the product name and account type to the nested EditAccountNickNameView.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.EditAccountNickNameBinding
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem
import au.com.valrevan.ui.Accounts.view.EditAccountNickNameView

class EditAccountNicknameViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<QuickAccountSelectableItem>(inflater, LayoutIds.EDIT_ACCOUNT_NICKNAME, parent) {

    private val binding: EditAccountNickNameBinding = EditAccountNickNameBinding.bind(itemView)

    /**
     * Public so callers can reach the nested view directly; it is read through the binding on
     * every access rather than cached.
     */
    val summaryView: EditAccountNickNameView
        get() = binding.accountNickNameView

    fun setContent(productName: String?, accountType: AccountType) {

        summaryView.setProductName(productName)
        summaryView.setIcon(accountType)
    }
}
