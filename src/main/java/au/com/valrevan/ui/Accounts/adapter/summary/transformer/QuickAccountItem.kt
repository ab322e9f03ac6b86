/*
 * List item wrapping one Account for an account row, taking its display values once at
 * construction and binding them into an AccountViewHolder. Its id comes from the account id's hash
 * and its group tag from the account's group name. Equals and hashCode cover the precomputed
 * values plus the grey-out flag, so the list can tell when a row's content changed. On bind, a tap
 * is traced and forwarded only to a listener that is an AccountClickListener.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.transformer

import android.view.LayoutInflater
import android.view.ViewGroup
import tracing.ClickTracer
import accountutil.AccountUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.adapter.Groupable as GroupTagItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.ui.Accounts.adapter.summary.holder.AccountViewHolder

class QuickAccountItem(account: Account, isLastItem: Boolean = false) :
    BaseItem<Account, AccountViewHolder>(account), GroupTagItem {

    /**
     * These values are a snapshot taken when the item is built, and equals compares them rather
     * than re-reading the account.
     */
    val isLastItem: Boolean = isLastItem
    val productName: String? = account.effectiveAccountName
    val accountNumber: String = account.formatBsbAccountNumber()
    val balance: String? = AccountUtils.getSummaryText(account)
    val accountType: AccountType = account.accountTypeEnum
    /**
     * Changed through setGreyOutItem and applied as the amount alpha on the next bind.
     */
    private var mGreyOutItem = false

    /**
     * The account id's hash code is widened to Long, so equal account ids always give equal item
     * ids.
     */
    override fun getId(): Long = item.id.hashCode().toLong()

    /**
     * Starts from BaseItem's hash and folds in each field with the 31 multiplier, covering the
     * same fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isLastItem.hashCode()
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + accountType.hashCode()
        result = 31 * result + mGreyOutItem.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickAccountItem) return false
        // BaseItem's own equality must also hold before the fields here are compared.
        if (!super.equals(other)) return false

        if (isLastItem != other.isLastItem) return false
        if (productName != other.productName) return false
        if (accountNumber != other.accountNumber) return false
        if (balance != other.balance) return false
        if (accountType != other.accountType) return false
        if (mGreyOutItem != other.mGreyOutItem) return false

        return true
    }

    override val groupTag: String get() {
        // For example, an account whose groupName is "Everyday" gets the tag
        // "accounts_group_tag_Everyday".
        return "accounts_group_tag_" + item.groupName
    }

    /**
     * This only stores the flag, so the row must be rebound for the change to show.
     */
    fun setGreyOutItem(greyOutItem: Boolean) {
        mGreyOutItem = greyOutItem
    }

    override fun onBindViewHolder(
        holder: AccountViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
        // The listener is fetched when the click happens rather than at bind time, and it receives
        // the account, the row view and the product name text view.
        holder.itemView.setOnClickListener { view ->
            ClickTracer.traceClick(view)
            // The finally block makes traceClickEnd run even if the listener throws, keeping it
            // paired with traceClick.
            try {
                val accountClickListener = itemAdapterListener.get()
                if (accountClickListener != null && accountClickListener is AccountViewHolder.AccountClickListener) {
                    accountClickListener.onClickAccount(
                        item,
                        holder.itemView,
                        holder.mSummaryView.txtProductName
                    )
                }
            } finally {
                ClickTracer.traceClickEnd()
            }
        }
        // The alpha is set on every bind in both directions, so a recycled holder does not keep
        // the dimmed 0.3 value.
        holder.setAmountAlpha(if (mGreyOutItem) 0.3f else 1f)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): AccountViewHolder {
        return AccountViewHolder(layoutInflater, parent)
    }
}
