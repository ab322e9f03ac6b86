/*
 * List item for an account row with a checkbox choosing whether the account appears on quick
 * balance. It binds the account's name, formatted number and summary balance through
 * QuickAccountSelectViewHolder, and reports checkbox changes to the adapter listener by holder
 * position. The selected flag lives in the item and is changed by its owner through
 * setShowOnQuickBalance. Equality adds only that flag to BaseItem's, so the divider setting is not
 * compared.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.transformer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import accountutil.AccountUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.ui.Accounts.adapter.summary.holder.QuickAccountSelectViewHolder

/**
 * Selectable account card item
 */
class QuickAccountSelectableItem(
    account: Account,
    private var mShowOnQuickBalance: Boolean,
    private val mShowBottomDivider: Boolean
) :
    BaseItem<Account, QuickAccountSelectViewHolder>(account) {

    override fun onBindViewHolder(
        holder: QuickAccountSelectViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The old listener is removed before setContent sets the checked state; otherwise, on a
        // recycled holder, that update would trigger the listener attached on an earlier bind.
        holder.mSummaryView.checkBox.setOnCheckedChangeListener(null)

        holder.setContent(
            item.effectiveAccountName,
            item.formatBsbAccountNumber(),
            AccountUtils.getSummaryText(item),
            mShowOnQuickBalance,
            mShowBottomDivider
        )
        // Any change, on or off, is reported as onClick with the holder's current adapter
        // position, and the item does not flip mShowOnQuickBalance itself.
        holder.mSummaryView.checkBox
            .setOnCheckedChangeListener { _: CompoundButton, _: Boolean ->
                itemAdapterListener.get()?.onClick(
                    holder.adapterPosition
                )
            }
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): QuickAccountSelectViewHolder {
        return QuickAccountSelectViewHolder(layoutInflater, parent)
    }

    /**
     * Uses the same id scheme as QuickAccountItem, with the account id's hash widened to Long.
     */
    override fun getId(): Long {
        return (item.id.hashCode()).toLong()
    }

    fun setShowOnQuickBalance(showOnQuickBalance: Boolean) {
        mShowOnQuickBalance = showOnQuickBalance
    }

    fun showOnQuickBalance(): Boolean {
        return mShowOnQuickBalance
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is QuickAccountSelectableItem) return false
        if (!super.equals(o)) return false
        return mShowOnQuickBalance == o.mShowOnQuickBalance
    }

    /**
     * The flag is folded in as 1 or 0, matching equals, which adds only this flag to BaseItem's
     * comparison.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (mShowOnQuickBalance) 1 else 0
        return result
    }
}
