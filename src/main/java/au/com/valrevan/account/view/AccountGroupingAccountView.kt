/*
 * Draws one account row: the name, the BSB with the balance, and an optional card strip with a
 * lock or inactive badge. The layout is inflated in init, so binding is ready before any setter
 * runs. setAccountData fills the name and balance from an Account, and updateCardView is called
 * separately for the card.
 */
package au.com.valrevan.account.view

import accountutil.AccountLabels
import accountutil.AccountUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.CardStatus
import app.ui.binding.AccountGroupingBinding
import app.core.BalanceSpannables

class AccountGroupingAccountView constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {


    /**
     * This is assigned in init, so it is never read before it is set.
     */
    lateinit var binding: AccountGroupingBinding

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // Passing true attaches the inflated layout as children of this ConstraintLayout.
        binding = AccountGroupingBinding.inflate(layoutInflater, this, true)
    }

    fun setBsbAndBalance(
        bsbAccountNumber: String,
        effectiveCurrentBalance: String?
    ) {
        val context = binding.textBsbAndBalance.context
        // The BSB and the balance, which may be null, are combined into one styled text.
        val spannable = BalanceSpannables.buildAccountBalance(context, bsbAccountNumber, effectiveCurrentBalance)
        binding.textBsbAndBalance.text = spannable
    }

    /**
     * Hiding only toggles the two containers, and the inner views keep their last values. When the
     * strip is shown with a null icon, the previous image stays.
     */
    fun updateCardView(
        isVisible: Boolean,
        @DrawableRes iconResId: Int? = null,
        cardNumberForDisplay: String? = null,
        cardStatus: CardStatus? = null
    ) {
        binding.transactionCardContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.cardGroup.visibility = if (isVisible) View.VISIBLE else View.GONE

        binding.apply {
            if (isVisible) {
                iconResId?.let {
                    imageCardIcon.setImageResource(it)
                }

                textCardNumber.text = cardNumberForDisplay

                // The badge container shows for a locked or inactive card, and each badge shows
                // only for its own status. Any other or null status hides all three.
                imageDebitCardStatusContainer.visibility =
                    if (cardStatus == CardStatus.DEBIT_CARD_LOCKED || cardStatus == CardStatus.DEBIT_CARD_INACTIVE) View.VISIBLE else View.GONE
                imageDebitCardLocked.visibility =
                    if (cardStatus == CardStatus.DEBIT_CARD_LOCKED) View.VISIBLE else View.GONE
                imageDebitCardInactive.visibility =
                    if (cardStatus == CardStatus.DEBIT_CARD_INACTIVE) View.VISIBLE else View.GONE

            }
        }
    }

    fun setAccountData(account: Account) {
        binding.textAccountName.text = AccountLabels.displayNickName(account.nickname, account.product.productName)
        // The balance text comes from AccountUtils.getSummaryText, not directly from a balance
        // field.
        setBsbAndBalance(account.formatBsbAccountNumber(), AccountUtils.getSummaryText(account))
    }
}
