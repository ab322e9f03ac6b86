/*
 * Wraps one Account as a row in the accounts summary list, taking its display name, formatted BSB
 * and account number, summary balance, type and card status when constructed. Each bind fills an
 * AccountViewHolder from this item, wires the row click to the adapter's listener and sets the
 * amount's alpha from the grey-out flag. The group tag links the row to its group's header and
 * total items through a shared prefix. Equals and hashCode compare these values and flags, so a
 * change in any of them makes the row differ from an earlier copy.
 */
package au.com.valrevan.ui.Accounts.adapter.summary

import accountutil.AccountUtils

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.recyclerview.adapter.Groupable
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardStatus
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.ui.Accounts.adapter.summary.holder.AccountViewHolder

class AccountItem constructor(var account: Account,
                              val isShowDivider: Boolean,
                              var isLastItem: Boolean = false,
                              val isDebitCardHidden: Boolean = false,
                              val isInAppCredentialsEnabled: Boolean = false,
                              val excessOffsetFunds: Boolean = false,
                              val showQuabeZaInPlace: Boolean = false) :
        BaseItem<String, AccountViewHolder>(account.id), Groupable {

    /**
     * productName, accountNumber and balance are computed once here. Assigning a new account later
     * does not refresh them, while groupTag and the click handler read the current account.
     */
    val productName: String? = account.effectiveAccountName
    val accountNumber: String = account.formatBsbAccountNumber()
    val balance: String? = AccountUtils.getSummaryText(account)

    val accountType: AccountType
    var cardStatus: CardStatus?
    private var mGreyOutItem: Boolean = false

    /**
     * Compared in equals and hashCode, so toggling it makes the item differ from an earlier copy.
     */
    var isDisplayTransferToButton: Boolean = false // Indicates whether the transfer to button should be shown or not

    init {
        val card: Card? = account.card
        // Accounts without a card get a null cardStatus, which equals and hashCode treat as a
        // value of its own.
        cardStatus = if (card != null) card.getCardStatus(account.accountTypeEnum) else null
        accountType = account.accountTypeEnum
    }

    fun setGreyOutItem(greyOutItem: Boolean) {
        mGreyOutItem = greyOutItem
    }

    override fun onBindViewHolder(holder: AccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
        // The listener is fetched at click time, and the click does nothing unless it implements
        // AccountViewHolder.AccountClickListener. That listener receives the account, the row view
        // and the product name view.
        holder.itemView.setOnClickListener { v ->
            val dashboardItem: OnItemClickDashboardItem? = itemAdapterListener.get()
            if (dashboardItem is AccountViewHolder.AccountClickListener) {
                dashboardItem.onClickAccount(
                        account,
                        holder.itemView,
                        holder.mSummaryView.txtProductName
                )
            }
        }
        // Set on every bind in both directions, so a recycled holder never keeps a previous row's
        // alpha: 0.3 when greyed out, otherwise fully opaque.
        holder.setAmountAlpha(if (mGreyOutItem) 0.3f else 1f)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AccountViewHolder {
        return AccountViewHolder(layoutInflater, parent)
    }

    /**
     * For an account in group "Savings" this gives "accounts_group_tag_Savings", the same tag that
     * group's padded header and total items produce.
     */
    override val groupTag: String
        get() = "accounts_group_tag_" + account.groupName

    override fun getId(): Long {
        // Unlike the header and total items, no class-name prefix is added; the id is the hash of
        // the BaseItem item value widened to Long.
        return item.hashCode().toLong()
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is AccountItem) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }

        // Nullable fields are compared null-safely: both null counts as equal, one null as
        // different.
        if (if (cardStatus != null) cardStatus != o.cardStatus else o.cardStatus != null) {
            return false
        }
        if (isShowDivider != o.isShowDivider) {
            return false
        }
        if (if (productName != null) productName != o.productName else o.productName != null) {
            return false
        }
        if (accountNumber != o.accountNumber) {
            return false
        }
        if (if (balance != null) balance != o.balance else o.balance != null) {
            return false
        }
        if (accountType != o.accountType) {
            return false
        }
        if (mGreyOutItem != o.mGreyOutItem) {
            return false
        }
        if (isDisplayTransferToButton != o.isDisplayTransferToButton) {
            return false
        }
        if (isLastItem != o.isLastItem) {
            return false
        }
        if (isDebitCardHidden != o.isDebitCardHidden) {
            return false
        }
        return if (excessOffsetFunds != o.excessOffsetFunds) {
            false
        } else {
            showQuabeZaInPlace == o.showQuabeZaInPlace
        }

    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isShowDivider.hashCode()
        result = 31 * result + if (productName != null) productName.hashCode() else 0
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + if (balance != null) balance.hashCode() else 0
        result = 31 * result + accountType.hashCode()
        result = 31 * result + mGreyOutItem.hashCode()
        result = 31 * result + isDisplayTransferToButton.hashCode()
        result = 31 * result + isLastItem.hashCode()
        result = 31 * result + if (cardStatus != null) cardStatus.hashCode() else 0
        result = 31 * result + isDebitCardHidden.hashCode()
        result = 31 * result + excessOffsetFunds.hashCode()
        result = 31 * result + showQuabeZaInPlace.hashCode()
        return result
    }
}
