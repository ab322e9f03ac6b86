package repayment.dashboard

import androidx.recyclerview.widget.DiffUtil
import au.com.valrevan.creditcard.repayment.CreditCardRepaymentsCarouselItem
import au.com.valrevan.repository.accounts.model.RepaymentConfig

/**
 * An implementation of [DiffUtil] Callback for diffing between two versions of the data to be
 * presented in the carousel.
 *
 * @constructor Constructor for Diff callback.
 * @param oldData Old data in the carousel.
 * @param newData New data in the carousel.
 */
class RepaymentCarouselDiffCallback(
    private val oldData: CreditCardRepaymentsCarouselItem.Data,
    private val newData: CreditCardRepaymentsCarouselItem.Data,
) : DiffUtil.Callback() {

    override fun getNewListSize() = newData.repaymentAndAccountList.size

    override fun getOldListSize() = oldData.repaymentAndAccountList.size

    /**
     * Items match only if both configs' flags agree and the entries are equal, so a change in
     * either flag makes every position a different item and the whole carousel rebinds.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            areRepaymentConfigsTheSame(oldData.repaymentConfig, newData.repaymentConfig) &&
            oldData.repaymentAndAccountList[oldItemPosition] == newData.repaymentAndAccountList[newItemPosition]

    /**
     * Only reached for equal entries, whose hash-based ids always agree.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldData.repaymentAndAccountList[oldItemPosition].itemId ==
            newData.repaymentAndAccountList[newItemPosition].itemId

    /**
     * Two null configs count as the same, since each flag compares as null.
     */
    private fun areRepaymentConfigsTheSame(
        oldRepaymentConfig: RepaymentConfig?,
        newRepaymentConfig: RepaymentConfig?,
    ) =
        oldRepaymentConfig?.minDueIncludeOverDueAndOverLimit ==
            newRepaymentConfig?.minDueIncludeOverDueAndOverLimit &&
            oldRepaymentConfig?.closingBalanceIncludeOverDueAndOverLimit ==
            newRepaymentConfig?.closingBalanceIncludeOverDueAndOverLimit
}
