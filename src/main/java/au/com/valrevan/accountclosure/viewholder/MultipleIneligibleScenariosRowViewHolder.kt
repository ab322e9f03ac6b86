/*
 * Fills the ddRow layout for a row that may carry a direct debit display account, an account, or
 * both. Each text field prefers the direct debit value, falls back to the account's value, and is
 * hidden when the result is null or empty. Pills follow hasRepayments and hasFees of the direct
 * debit account. The call to action is first set up to manage the direct debit; when an account is
 * present, the later block overrides it with error styling, error text and a click that reports
 * the account, so the account case wins.
 */
package au.com.valrevan.accountclosure.viewholder

import accounts2.getTruncatedName
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import au.com.valrevan.accountclosure.item.MultipleIneligibleScenariosRowItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import savings.closure.AccountClosureCallback
import app.ui.binding.DdRowBinding
import directdebit.MultipleIneligibleScenarios as MultipleIneligibleScenariosClass
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import util.setInErrorState

class MultipleIneligibleScenariosRowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
) : BaseItemViewHolder<MultipleIneligibleScenariosRowItem>(inflater, LayoutIds.ddRow, parent) {

    private val binding by lazy { DdRowBinding.bind(itemView) }

    fun setContent(
        item: MultipleIneligibleScenariosClass,
        itemAdapterListener: ItemAdapterListener,
    ) {
        binding.tvAccountDescription.apply {
            // The elvis operator falls back only on null: an empty description hides the view
            // rather than using the truncated account name.
            val value = item.directDebitDisplayAccount?.description
                ?: item.account?.getTruncatedName()
            isVisible = value.isNullOrEmpty().not()
            text = value
        }
        binding.tvAccountName.apply {
            val value = item.directDebitDisplayAccount?.accountName
                ?: item.account?.accountName
            isVisible = value.isNullOrEmpty().not()
            text = value
        }
        when {
            // The second hasFees call needs no safe call because the first check is true only when
            // the value is non-null, which smart-casts it.
            item.directDebitDisplayAccount?.hasRepayments() == true && item.directDebitDisplayAccount.hasFees() -> {
                binding.tvPillFee.isVisible = true
                binding.tvPillRepayment.isVisible = true
            }
            item.directDebitDisplayAccount?.hasRepayments() == true -> {
                binding.tvPillFee.isGone = true
                binding.tvPillRepayment.isVisible = true
            }
            // Unlike DdRowViewHolder, the fee pill itself is shown for fees only, and no pill
            // labels or colours are set here.
            item.directDebitDisplayAccount?.hasFees() == true -> {
                binding.tvPillFee.isVisible = true
                binding.tvPillRepayment.isGone = true
            }
            else -> {
                binding.tvPillFee.isGone = true
                binding.tvPillRepayment.isGone = true
            }
        }

        binding.tvAccountNumber.apply {
            val value = item.directDebitDisplayAccount?.bsbWithAccountNumber
                ?: item.account?.formatBsbAccountNumber()
            isVisible = value.isNullOrEmpty().not()
            text = value
        }
        with(item.directDebitDisplayAccount) {
            // Without a direct debit account, the CTA and divider are hidden.
            if (this == null) {
                binding.accountCta.isVisible = false
                binding.viewDivider.isVisible = false
                return@with
            }
            // Error styling is cleared before the normal setup, so the button only ends up in
            // error state through the account block below.
            binding.accountCta.setInErrorState(false)
            // The item's isBtnVisible flag and the nullable manage flag must both be true; for
            // example, isBtnVisible true with isValidToManageDirectDebit null hides the button and
            // the divider.
            binding.accountCta.isVisible = item.isBtnVisible && isValidToManageDirectDebit == true
            binding.accountCta.text = itemView.context.getString(ResourceIds.manageDirectDebitCta)
            binding.viewDivider.isVisible = binding.accountCta.isVisible
            binding.accountCta.setOnClickListener {
                (itemAdapterListener.get() as? AccountClosureCallback)?.run {
                    handleDirectDebitAccount(item.directDebitDisplayAccount)
                }
            }
        }
        // An ineligible account replaces the call to action with an error-styled one
        item.account?.let {
            binding.accountCta.setInErrorState(true)
            binding.accountCta.isVisible = true
            binding.accountCta.text = itemView.context.getString(ResourceIds.accountErrorCta)
            // This listener replaces the one set above, so when both values are present a tap goes
            // to handleAccount, not handleDirectDebitAccount.
            binding.accountCta.setOnClickListener {
                (itemAdapterListener.get() as? AccountClosureCallback)?.run {
                    handleAccount(item.account)
                }
            }
            binding.viewDivider.isVisible = true
        }
    }
}
