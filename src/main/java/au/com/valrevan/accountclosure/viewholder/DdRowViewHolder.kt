/*
 * Fills the ddRow layout from the direct debit display account held by a DdRow value. setContent
 * hides each text field when its value is null or empty, and chooses which pill views to show from
 * hasRepayments and hasFees. It shows the manage call to action and its divider only for accounts
 * valid to manage, and passes a tap back through the adapter listener to a
 * DirectDebitClosureCallback.
 */
package au.com.valrevan.accountclosure.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.accountclosure.item.DdRowItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import savings.closure.DirectDebitClosureCallback
import com.valrevan.service.api.account.model.NominationType
import app.observers.ColorResolver
import app.ui.binding.DdRowBinding
import directdebit.DdRow as DdRowClass
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import theme.ColorRes

class DdRowViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<DdRowItem>(inflater, LayoutIds.ddRow, parent) {

    /**
     * Labels for the repayment pill, which shows one or the other depending on the nomination type
     * passed in.
     */
    companion object {
        const val FEE = "Fees and charges"
        const val REPAYMENTS = "Repayments"
    }

    private val binding by lazy { DdRowBinding.bind(itemView) }

    /**
     * Sets only the pill's label and background colour; other nomination types leave both
     * unchanged, and the caller handles visibility.
     */
    private fun setUpTvPillRepayment(nominationType: NominationType) {
        when (nominationType) {
            NominationType.REPAYMENTS -> {
                binding.tvPillRepayment.text = REPAYMENTS
                binding.tvPillRepayment.pillTextViewBackgroundColor =
                    ColorResolver.getColor(itemView.context, ColorRes.repaymentPill)
            }
            NominationType.FEES -> {
                binding.tvPillRepayment.text = FEE
                binding.tvPillRepayment.pillTextViewBackgroundColor =
                    ColorResolver.getColor(itemView.context, ColorRes.feePill)
            }
            else -> {}
        }
    }

    fun setContent(item: DdRowClass, itemAdapterListener: ItemAdapterListener) {
        binding.tvAccountDescription.visibility = if (item.directDebitDisplayAccount.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvAccountDescription.text = item.directDebitDisplayAccount.description

        binding.tvAccountName.visibility = if (item.directDebitDisplayAccount.accountName.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvAccountName.text = item.directDebitDisplayAccount.accountName

        // Branch order matters: the case with both flags must come first, or an account with
        // repayments and fees would stop at the repayments-only branch and hide the fee pill.
        when {
            item.directDebitDisplayAccount.hasRepayments() && item.directDebitDisplayAccount.hasFees() -> {
                setUpTvPillRepayment(NominationType.REPAYMENTS)
                binding.tvPillFee.visibility = View.VISIBLE
                binding.tvPillRepayment.visibility = View.VISIBLE
            }
            item.directDebitDisplayAccount.hasRepayments() -> {
                setUpTvPillRepayment(NominationType.REPAYMENTS)
                binding.tvPillFee.visibility = View.GONE
                binding.tvPillRepayment.visibility = View.VISIBLE
            }
            // With fees only, the repayment pill is reused with the fee label and colour while the
            // separate fee pill stays hidden.
            item.directDebitDisplayAccount.hasFees() -> {
                binding.tvPillFee.visibility = View.GONE
                binding.tvPillRepayment.visibility = View.VISIBLE
                setUpTvPillRepayment(NominationType.FEES)
            }
            else -> {
                binding.tvPillRepayment.visibility = View.GONE
                binding.tvPillFee.visibility = View.GONE
            }
        }

        binding.tvAccountNumber.visibility = if (item.directDebitDisplayAccount.bsbWithAccountNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvAccountNumber.text = item.directDebitDisplayAccount.bsbWithAccountNumber

        // The flag is nullable, so null counts as not manageable and hides both the button and the
        // divider.
        val isCtaVisible = item.directDebitDisplayAccount.isValidToManageDirectDebit == true
        binding.accountCta.visibility = if (isCtaVisible) View.VISIBLE else View.GONE
        binding.accountCta.text = itemView.context.getString(ResourceIds.manageDirectDebitCta)
        binding.viewDivider.visibility = if (!isCtaVisible) View.GONE else View.VISIBLE

        // The listener is set even when the button is hidden; if get() does not return a
        // DirectDebitClosureCallback, the cast yields null and the tap does nothing.
        binding.accountCta.setOnClickListener {
            (itemAdapterListener.get() as? DirectDebitClosureCallback)?.apply {
                handleDirectDebitAccount(item.directDebitDisplayAccount)
            }
        }
    }
}
