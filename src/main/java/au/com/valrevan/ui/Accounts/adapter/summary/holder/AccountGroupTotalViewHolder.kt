/*
 * Shows a group's total balance in one text view and colours it by sign. setContent formats the
 * total when one is present and builds the displayed text through BalanceSpannables. It then picks
 * the negative-amount colour for totals below zero and the default colour for everything else.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import au.com.valrevan.ui.Accounts.adapter.summary.AccountGroupTotalItem
import app.cashback.view.BaseItemViewHolder
import colors.ColorRes
import databinding.AccountGroupTotalBinding
import java.math.BigDecimal
import app.core.BalanceSpannables
import app.resources5.LayoutIds
import app.util3.DateUtils

class AccountGroupTotalViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AccountGroupTotalItem>(inflater, LayoutIds.accountGroupTotal, parent) {
    private val binding: AccountGroupTotalBinding = AccountGroupTotalBinding.bind(itemView)
    private val mTxtGroupTotal: TextView
        get() = binding.content.txtGroupTotal

    fun setContent(accountGroupTotalItem: AccountGroupTotalItem) {
        // A null total is never formatted and reaches buildAvailableBalance as null.
        val balance: String? = accountGroupTotalItem.total?.let { DateUtils.formatBalance(it) }
        mTxtGroupTotal.setText(BalanceSpannables.buildAvailableBalance(mTxtGroupTotal.context, balance))

        // A null total counts as zero here, so it gets the default colour. For example, -0.01 is
        // below zero and gets the negative colour, while 0 and 5.00 get the default.
        if ((accountGroupTotalItem.total ?: BigDecimal.ZERO) < BigDecimal.ZERO) {
            mTxtGroupTotal.setTextColor(ResourcesCompat.getColor(itemView.resources, ColorRes.negativeAmount, itemView.context.theme))
        } else {
            mTxtGroupTotal.setTextColor(ContextCompat.getColor(itemView.context, ColorRes.defaultAmount))
        }
    }
}
