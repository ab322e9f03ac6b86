/*
 * Binds one selectable account row on the quick balance screen by pushing already formatted values
 * into its QuickAccountSelectView.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem
import au.com.valrevan.ui.Accounts.view.QuickAccountSelectView
import app.ui.binding.QuickAccountSelectBinding
import app.resources5.LayoutIds
import app.cashback.view.BaseItemViewHolder

/**
 * Holder for select account on quick balance screen
 */
class QuickAccountSelectViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<QuickAccountSelectableItem>(inflater, LayoutIds.item_quick_account_select, parent) {

    private val binding: QuickAccountSelectBinding = QuickAccountSelectBinding.bind(itemView)

    /**
     * Read through the binding on each access, and QuickAccountSelectableItem uses it to reach the
     * row's checkbox.
     */
    val mSummaryView: QuickAccountSelectView
        get() = binding.quickAccountSelect

    /**
     * Every field is set on each call, with the account number in display form and the balance as
     * summary text; only the product name and balance may be null.
     */
    fun setContent(
        productName: String?,
        accountNumber: String,
        effectiveCurrentBalance: String?,
        isSelected: Boolean,
        showBottomDivider: Boolean
    ) {
        mSummaryView.setProductName(productName)
        mSummaryView.showAccountNumber()
        mSummaryView.setAccountNumber(accountNumber)
        mSummaryView.setCheckBoxSelected(isSelected)
        mSummaryView.setBalance(effectiveCurrentBalance)
        // The divider is set in both directions because holders are recycled, so setting it only
        // when true would leave a stale divider on reused rows.
        if (showBottomDivider) {
            mSummaryView.showDivider()
        } else {
            mSummaryView.hideDivider()
        }
    }
}
