/*
 * Renders one account card: product name, account number, available balance, optional help texts,
 * a transfer button, and credit and debit card rows with a lock or activation badge. Construction
 * inflates AccountCardBinding3 into this layout, and every child view is then reached through lazy
 * properties that read that binding. Callers fill the text with setAccountData or the single
 * setters, and toggle sections with the show and hide methods. Card rows are driven either by the
 * AccountStatus-based update methods or by the CardStatus-based ones. Showing or hiding the credit
 * card row also rewires the bottom constraint of the divider.
 */
package au.com.valrevan.ui.Accounts.view

import accountutil.AccountUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import app.observers.ColorResolver
import app.ui.binding.AccountCardBinding3
import card.status.AccountStatus2 as AccountStatus
import res.R
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.CardStatus
import au.com.valrevan.ui.Accounts.adapter.summary.holder.AccountViewHolder
import app.core.BalanceSpannables
import repository.dollarsToWords
import repository.formatSeparators

class AccountSummaryView(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {
    /**
     * Assigned in init through inflateBinding, before any public method can run; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AccountCardBinding3

    /**
     * Each lazy property looks up its child view in binding on first access and keeps that
     * reference, so it must not be read before binding is assigned.
     */
    val txtProductName: TextView by lazy { binding.pendingText }
    val txtAccountNumber: TextView by lazy { binding.subtitleText }
    val txtAvailableBalance: TextView by lazy { binding.balanceText }
    val creditCardIcon: ImageView by lazy { binding.imgIcon }
    private val viewDivider: View by lazy { binding.viewDivider }
    private val txtTransferTo: View by lazy { binding.noteText }
    val txtInfo: TextView by lazy { binding.titleText }
    private val debitCardGroup: Group by lazy { binding.cardGroup }
    val debitCardText: TextView by lazy { binding.availableText }
    val creditCardIconContainer: CardView by lazy { binding.iconWrapperView }
    private val creditCardStatusContainer: ConstraintLayout by lazy { binding.imageCreditCardStatusContainer }
    private val debitCardImageStatusContainer: ConstraintLayout by lazy { binding.imageDebitCardStatusContainer }
    private val debitCardStatusImage: ImageView by lazy { binding.debitCardStatusImage }
    private val creditCardStatusImage: ImageView by lazy { binding.creditCardStatusImage }
    private val imgDebitCard: ImageView by lazy { binding.cardImage }

    init {
        inflateBinding(context)
    }

    /**
     * Both credit card containers change together here, but the update methods overwrite the
     * status container's visibility straight after this call.
     */
    private fun setCreditCardVisibility(isVisible: Boolean) {
        creditCardIconContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        creditCardStatusContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            // While the credit card is shown, the divider's bottom follows the card icon's bottom
            val constraintSet = ConstraintSet()
            val constraintLayout = binding.root
            // Cloning copies the root's current constraints, so applyTo changes only the divider's
            // bottom connection and keeps every other constraint.
            constraintSet.clone(constraintLayout)
            constraintSet.connect(
                R.id.bottomDivider,
                ConstraintSet.BOTTOM,
                R.id.creditCardIconContainer,
                ConstraintSet.BOTTOM,
            )
            constraintSet.applyTo(constraintLayout)
        } else {
            val constraintSet = ConstraintSet()
            val constraintLayout = binding.root
            constraintSet.clone(constraintLayout)
            // With the bottom connection cleared, the divider is placed only by its remaining
            // constraints.
            constraintSet.clear(R.id.bottomDivider, ConstraintSet.BOTTOM)
            constraintSet.applyTo(constraintLayout)
        }
    }

    private fun inflateBinding(context: Context) {
        // Passing true attaches the inflated hierarchy as children of this view, so nothing else
        // has to add binding.root.
        binding = AccountCardBinding3.inflate(LayoutInflater.from(context), this, true)
    }

    fun showViewDivider() {
        viewDivider.visibility = VISIBLE
    }

    fun showCardInfo() {
        binding.bottomSpacer.visibility = VISIBLE
    }

    fun hideAccountNumber() {
        // INVISIBLE keeps the number's space in the layout, unlike GONE, so the card keeps its
        // height.
        txtAccountNumber.visibility = INVISIBLE
    }

    fun hideViewDivider() {
        viewDivider.visibility = GONE
    }

    fun hideHelpText() {
        binding.helpText.visibility = GONE
    }

    /**
     * The badge shows only when the status is AccountStatus.Credit and its inner status
     * isUiVisible. A null icon keeps the current drawable. For example, a Debit status with
     * isUiVisible true leaves the credit status container GONE.
     */
    fun updateCreditCard(
        isVisible: Boolean,
        icon: Int? = null,
        activationOrLock: AccountStatus = AccountStatus.NoStatus
    ) {
        if (isVisible) {
            icon?.let {
                creditCardIcon.setImageDrawable(ColorResolver.resolveDrawable(context, it))
            }
            // This first makes the status container VISIBLE, and the next lines narrow it to the
            // Credit case.
            setCreditCardVisibility(true)
            val visible =
                if (activationOrLock is AccountStatus.Credit &&
                    activationOrLock.status.isUiVisible
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            creditCardStatusContainer.visibility = visible
            // The image is set whenever isUiVisible is true, whatever the status type; the
            // container visibility above decides whether it is seen.
            if (activationOrLock.status.isUiVisible) {
                creditCardStatusImage.setImageResource(activationOrLock.status.statusImageId)
            }
        } else {
            setCreditCardVisibility(false)
        }
    }

    fun showAccountNumber() {
        txtAccountNumber.visibility = VISIBLE
    }

    /**
     * Fills all three text fields from one Account, using its effective name, formatted BSB and
     * account number, and the summary text from AccountUtils.
     */
    fun setAccountData(account: Account) {
        setProductName(account.effectiveAccountName)
        setAccountNumber(account.formatBsbAccountNumber())
        setBalance(AccountUtils.getSummaryText(account))
    }

    fun hideHelpTextSecond() {
        binding.helpTextSecond.visibility = GONE
    }

    fun configureTransferTo(
        displayTransferToButton: Boolean,
        itemAdapterListener: AccountViewHolder.AccountClickListener?,
        account: Account,
    ) {
        // Visibility and listener follow the same flag. Passing null removes any earlier listener,
        // so a view bound before with the button gets no stale click target.
        txtTransferTo.visibility = if (displayTransferToButton) VISIBLE else GONE

        txtTransferTo.setOnClickListener(
            if (displayTransferToButton) {
                // The lambda captures this call's account, so a click reports the account given
                // when the view was configured.
                View.OnClickListener { v -> onTransferClick(itemAdapterListener, account, v) }
            } else {
                null
            },
        )
    }

    /**
     * Forwards to dispatchTransferTo, which calls onClickTransferTo with the account. With a null
     * listener the click does nothing.
     */
    private fun onTransferClick(
        itemAdapterListener: AccountViewHolder.AccountClickListener?,
        account: Account,
        view: View,
    ) {
        dispatchTransferTo(itemAdapterListener, account, view)
    }

    private fun dispatchTransferTo(
        itemAdapterListener: AccountViewHolder.AccountClickListener?,
        account: Account,
        v: View,
    ) {
        itemAdapterListener?.onClickTransferTo(account)
    }

    fun hideCardBadge() {
        binding.bottomLayout.visibility = GONE
    }

    /**
     * Badge is shown only for CREDIT_CARD_LOCKED, with the lock drawable, or CREDIT_CARD_INACTIVE,
     * with the activate drawable. Any other value, including null, hides the container and leaves
     * the image as it was.
     */
    fun updateCreditCardStatus(
        isVisible: Boolean,
        icon: Int?,
        cardStatus: CardStatus?,
    ) {
        if (isVisible) {
            icon?.let {
                creditCardIcon.setImageDrawable(context.resources.getDrawable(it))
            }
            setCreditCardVisibility(true)
            val visible =
                if (cardStatus == CardStatus.CREDIT_CARD_LOCKED ||
                    cardStatus == CardStatus.CREDIT_CARD_INACTIVE
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            creditCardStatusContainer.visibility = visible
            // This local shadows the creditCardIcon property; it holds a drawable resource id, or
            // null when no badge applies.
            val creditCardIcon =
                when (cardStatus) {
                    CardStatus.CREDIT_CARD_LOCKED -> R.drawable.ic_lock_accdetails
                    CardStatus.CREDIT_CARD_INACTIVE -> R.drawable.ic_activate_accdetails
                    else -> null
                }
            creditCardIcon?.let {
                creditCardStatusImage.setImageResource(it)
            }
        } else {
            setCreditCardVisibility(false)
        }
    }

    /**
     * Unlike the credit row, hiding only sets transactionCardContainer and the group to GONE, with
     * no constraint change. The badge shows only for AccountStatus.Debit with a visible status.
     */
    fun updateDebitCard(
        isVisible: Boolean,
        icon: Int? = null,
        cardNumberForDisplay: String? = null,
        activationOrLock: AccountStatus = AccountStatus.NoStatus
    ) {
        binding.transactionCardContainer.visibility = if (isVisible) VISIBLE else GONE
        debitCardGroup.visibility = if (isVisible) VISIBLE else GONE
        if (isVisible) {
            icon?.let {
                imgDebitCard.setImageResource(icon)
            }
            // A null cardNumberForDisplay clears the text rather than keeping the earlier number.
            debitCardText.text = cardNumberForDisplay
            val visible =
                if (activationOrLock is AccountStatus.Debit &&
                    activationOrLock.status.isUiVisible
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            debitCardImageStatusContainer.visibility = visible
            // Set on isUiVisible alone; debitCardImageStatusContainer above decides whether it is
            // seen.
            if (activationOrLock.status.isUiVisible) {
                debitCardStatusImage.setImageResource(activationOrLock.status.statusImageId)
            }
        }
    }

    /**
     * CardStatus-based twin of updateDebitCard. Only DEBIT_CARD_LOCKED and DEBIT_CARD_INACTIVE
     * show the badge and choose its drawable; every other value, including null, hides the
     * container.
     */
    fun updateDebitCardStatus(
        isVisible: Boolean,
        icon: Int?,
        cardNumberForDisplay: String?,
        cardStatus: CardStatus?,
    ) {
        binding.transactionCardContainer.visibility = if (isVisible) VISIBLE else GONE
        debitCardGroup.visibility = if (isVisible) VISIBLE else GONE
        if (isVisible) {
            icon?.let {
                imgDebitCard.setImageResource(icon)
            }
            debitCardText.text = cardNumberForDisplay
            val visible =
                if (cardStatus == CardStatus.DEBIT_CARD_LOCKED ||
                    cardStatus == CardStatus.DEBIT_CARD_INACTIVE
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            debitCardImageStatusContainer.visibility = visible
            val debitCardIcon =
                when (cardStatus) {
                    CardStatus.DEBIT_CARD_LOCKED -> R.drawable.ic_lock_accdetails
                    CardStatus.DEBIT_CARD_INACTIVE -> R.drawable.ic_activate_accdetails
                    else -> null
                }
            debitCardIcon?.let {
                debitCardStatusImage.setImageResource(it)
            }
        }
    }

    fun setAccountNumber(bsbAccountNumber: String) {
        txtAccountNumber.text = bsbAccountNumber
        // The content description uses the separator-formatted number for screen readers, while
        // the visible text stays as given.
        txtAccountNumber.contentDescription = bsbAccountNumber.formatSeparators()
    }

    fun setAmountAlpha(alpha: Float) {
        // Only the balance text fades; the other fields keep full opacity.
        txtAvailableBalance.alpha = alpha
    }

    /**
     * BalanceSpannables builds the styled visible text, and dollarsToWords gives a spoken form for
     * accessibility. A null balance leaves the content description null.
     */
    fun setBalance(effectiveCurrentBalance: String?) {
        txtAvailableBalance.apply {
            text =
                BalanceSpannables.buildAvailableBalance(
                    context,
                    effectiveCurrentBalance,
                )
            contentDescription = effectiveCurrentBalance?.dollarsToWords()
        }
    }

    fun setHelpText(helpText: String) {
        // Each call makes the help text visible again after hideHelpText has set it to GONE.
        binding.helpText.visibility = VISIBLE
        binding.helpText.helpTextLabel = helpText
    }

    fun setProductName(productName: String?) {
        txtProductName.text = productName
    }

    fun setSecondHelpText(helpText: String) {
        binding.helpTextSecond.visibility = VISIBLE
        binding.helpTextSecond.helpTextLabel = helpText
    }
}
