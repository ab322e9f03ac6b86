/*
 * Diffs two lists of repayment entries for a list adapter. Entries count as the same item when
 * equal, and as unchanged when their itemId values match.
 */
package repayment.dashboard

import androidx.recyclerview.widget.DiffUtil
import au.com.valrevan.repository.payment.model.RepaymentAndAccount

class RepaymentListDiffCallback(
    private val oldList: List<RepaymentAndAccount>,
    private val newList: List<RepaymentAndAccount>
) :
    DiffUtil.Callback() {
    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    /**
     * Identity is whole-entry equality, with no separate key compared.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].itemId == newList[newItemPosition].itemId
}
