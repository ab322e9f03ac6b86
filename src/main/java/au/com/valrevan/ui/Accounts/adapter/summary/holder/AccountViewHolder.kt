/*
 * Binds one account row of the accounts summary onto an AccountSummaryView and its rounded card
 * container. For an AccountItem, setContent picks one of two binding paths from
 * isInAppCredentialsEnabled. Both paths set the name, balance, account or card number, card
 * badges, help text, divider and container mode. Both also wire the transfer-to action when the
 * listener yields an AccountClickListener. A separate overload binds a QuickAccountItem with fewer
 * fields. Most visual states are set in both branches of each condition, so a reused holder does
 * not keep those states from its previous row.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardStatus
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountItem
import au.com.valrevan.ui.Accounts.view.AccountSummaryView
import au.com.valrevan.widget.CustomRoundCardView
import app.cashback.view.BaseItemViewHolder
import card.status.AccountStatus2 as AccountStatus
import card.status.CardProductTypes
import card.status.toAccountStatus
import app.ui.binding.AccountSummaryBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.util3.setVisible

class AccountViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
) : BaseItemViewHolder<AccountItem>(inflater, LayoutIds.accountView, parent) {
    private val binding: AccountSummaryBinding = AccountSummaryBinding.bind(itemView)
    private val accountContainer: CustomRoundCardView
        get() = binding.accountViewContainer

    private val space: View
        get() = binding.space
    /**
     * Exposed so callers can reach the summary view directly; setAmountAlpha below forwards to it.
     */
    val mSummaryView: AccountSummaryView
        get() = binding.accountSummaryView

    /**
     * Any alpha set here lasts only until the next bind, because every setContent path resets it
     * to ALPHA_VISIBLE.
     */
    fun setAmountAlpha(alpha: Float) {
        mSummaryView.setAmountAlpha(alpha)
    }

    @JvmOverloads
    fun setContent(accountItem: AccountItem, itemAdapterListener: ItemAdapterListener? = null) {
        if (accountItem.isInAppCredentialsEnabled) {
            setContentWithInAppCredentials(accountItem, itemAdapterListener)
            return
        }
        setContentLegacy(accountItem, itemAdapterListener)
    }

    /**
     * Binds the lighter quick-account row. Card info is shown, while the account number and card
     * badge are hidden. The divider appears on every row except the last one.
     */
    fun setContent(quickAccountItem: QuickAccountItem) {
        mSummaryView.setAmountAlpha(ALPHA_VISIBLE)
        mSummaryView.setProductName(quickAccountItem.productName)
        mSummaryView.showCardInfo()
        mSummaryView.hideAccountNumber()
        mSummaryView.hideCardBadge()
        mSummaryView.setBalance(quickAccountItem.balance)

        if (!quickAccountItem.isLastItem) {
            mSummaryView.showViewDivider()
        } else {
            mSummaryView.hideViewDivider()
        }
        // In a three-row list, rows one and two get mode 4 with the space hidden. Row three gets
        // mode 3 and shows the trailing space.
        if (quickAccountItem.isLastItem) {
            accountContainer.mode = 3
        } else {
            accountContainer.mode = 4
        }
        space.setVisible(quickAccountItem.isLastItem)
    }

    /**
     * Here a single help-text slot is shared, and the debit badge is updated through
     * updateDebitCardStatus with a CardStatus from getCardStatus.
     */
    private fun setContentLegacy(accountItem: AccountItem, listener: ItemAdapterListener? = null) {
        mSummaryView.setAmountAlpha(ALPHA_VISIBLE)
        mSummaryView.setProductName(accountItem.productName)
        mSummaryView.showAccountNumber()
        mSummaryView.setBalance(accountItem.balance)

        val card: Card? = accountItem.account.card
        // The two flags exclude each other. With a card present, a CREDIT_CARD type makes only the
        // credit flag true and any other type makes only the debit flag true. Without a card, both
        // are false.
        val isDebitCardVisible: Boolean = card != null && accountItem.accountType != AccountType.CREDIT_CARD
        val isCreditCardVisible: Boolean = card != null && accountItem.accountType == AccountType.CREDIT_CARD
        // The label keeps the last CARD_NUMBER_LIMIT characters. For example, a card number ending
        // 5678 gives "Card ending in 5678", and a number shorter than four characters is kept
        // whole.
        val cardLabel: String? = card?.let { "Card ending in ${it.cardNumber.takeLast(CARD_NUMBER_LIMIT)}" }
        val cardStatus: CardStatus? = card?.let { it.getCardStatus(accountItem.accountType) }
        // With a card, the debit badge is shown only if the account is not a credit card and
        // isDebitCardHidden is false. Without a card, updateDebitCard(false) hides it.
        card?.let {
            mSummaryView.updateDebitCardStatus(
                isDebitCardVisible && !accountItem.isDebitCardHidden,
                CardProductTypes.getProductType(it),
                cardLabel,
                cardStatus
            )
        } ?: mSummaryView.updateDebitCard(false)

        // For credit cards, the card label takes the place of the account number. The null checks
        // let the compiler treat card and cardLabel as non-null inside this branch.
        if (isCreditCardVisible && card != null && cardLabel != null) {
            mSummaryView.setAccountNumber(cardLabel)
            mSummaryView.updateCreditCardStatus(true, CardProductTypes.getProductType(card), cardStatus)
        } else {
            mSummaryView.setAccountNumber(accountItem.accountNumber)
            mSummaryView.updateCreditCard(false)
        }

        // Only one help text can show. Excess offset funds take priority over the
        // showQuabeZaInPlace text, and with neither flag set the help text is hidden.
        if (accountItem.excessOffsetFunds) {
            val helpText: String = itemView.resources.getString(ResourceIds.excessOffsetHelpText)
            mSummaryView.setHelpText(helpText)
        } else if (accountItem.showQuabeZaInPlace) {
            val helpText: String = itemView.resources.getString(ResourceIds.quabeZaHelpText)
            mSummaryView.setHelpText(helpText)
        } else {
            mSummaryView.hideHelpText()
        }

        if (accountItem.isShowDivider) {
            mSummaryView.showViewDivider()
        } else {
            mSummaryView.hideViewDivider()
        }

        if (accountItem.isLastItem) {
            accountContainer.mode = 3
        } else {
            accountContainer.mode = 4
        }
        space.setVisible(accountItem.isLastItem)

        (listener?.get() as? AccountClickListener)?.let { mSummaryView.configureTransferTo(accountItem.isDisplayTransferToButton, it, accountItem.account) }
    }

    /**
     * This follows the legacy path with two differences. The card status comes from
     * toAccountStatus, falling back to AccountStatus.NoStatus when there is no card. The two help
     * texts are also independent, so both can show at once.
     */
    private fun setContentWithInAppCredentials(accountItem: AccountItem, listener: ItemAdapterListener? = null) {
        mSummaryView.setAmountAlpha(ALPHA_VISIBLE)
        mSummaryView.setProductName(accountItem.productName)
        mSummaryView.showAccountNumber()
        mSummaryView.setBalance(accountItem.balance)

        val card: Card? = accountItem.account.card
        val isDebitCardVisible: Boolean = card != null && accountItem.accountType != AccountType.CREDIT_CARD
        val isCreditCardVisible: Boolean = card != null && accountItem.accountType == AccountType.CREDIT_CARD
        val cardLabel: String? = card?.let { "Card ending in ${it.cardNumber.takeLast(CARD_NUMBER_LIMIT)}" }
        val cardStatus = card?.toAccountStatus(accountItem.accountType) ?: AccountStatus.NoStatus
        card?.let {
            mSummaryView.updateDebitCard(
                isDebitCardVisible && !accountItem.isDebitCardHidden,
                CardProductTypes.getProductType(it),
                cardLabel,
                cardStatus
            )
        } ?: mSummaryView.updateDebitCard(false)

        if (isCreditCardVisible && card != null && cardLabel != null) {
            mSummaryView.setAccountNumber(cardLabel)
            mSummaryView.updateCreditCard(true, CardProductTypes.getProductType(card), cardStatus)
        } else {
            mSummaryView.setAccountNumber(accountItem.accountNumber)
            mSummaryView.updateCreditCard(false)
        }

        if (accountItem.excessOffsetFunds) {
            val helpText: String = itemView.resources.getString(ResourceIds.excessOffsetHelpText)
            mSummaryView.setHelpText(helpText)
        } else {
            mSummaryView.hideHelpText()
        }

        // This text goes into the second help slot, so it no longer competes with the excess
        // offset text in the first slot.
        if (accountItem.showQuabeZaInPlace) {
            val helpText: String = itemView.resources.getString(ResourceIds.quabeZaHelpText)
            mSummaryView.setSecondHelpText(helpText)
        } else {
            mSummaryView.hideHelpTextSecond()
        }

        if (accountItem.isShowDivider) {
            mSummaryView.showViewDivider()
        } else {
            mSummaryView.hideViewDivider()
        }

        if (accountItem.isLastItem) {
            accountContainer.mode = 3
        } else {
            accountContainer.mode = 4
        }
        space.setVisible(accountItem.isLastItem)

        (listener?.get() as? AccountClickListener)?.let { mSummaryView.configureTransferTo(accountItem.isDisplayTransferToButton, it, accountItem.account) }
    }

    /**
     * The binding paths configure transfer-to only when listener.get() returns an implementation
     * of this interface. onClickAccount receives the row's container and title views along with
     * the account.
     */
    interface AccountClickListener {
        fun onClickAccount(account: Account, container: View, title: TextView)
        fun onClickTransferTo(account: Account)
    }

    /**
     * ALPHA_VISIBLE means full opacity. CARD_NUMBER_LIMIT is how many trailing characters of the
     * card number the label keeps.
     */
    companion object {
        const val ALPHA_VISIBLE = 1.0f
        const val CARD_NUMBER_LIMIT = 4
    }
}
