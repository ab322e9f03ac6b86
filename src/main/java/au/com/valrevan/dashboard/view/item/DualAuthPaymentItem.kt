/*
 * List item that holds scheduled payment display items under a fixed id and an empty base value,
 * and passes the list straight to DualAuthPaymentItemViewHolder on bind. Equality and hash follow
 * the list contents on top of the base class.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.DualAuthPaymentItemViewHolder

class DualAuthPaymentItem(private val scheduledPaymentList: List<ScheduledPaymentDisplayItem>) :
    BaseItem<String, DualAuthPaymentItemViewHolder>(item = "") {

    override fun getId(): Long = 2013699893

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        DualAuthPaymentItemViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: DualAuthPaymentItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(scheduledPaymentList)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DualAuthPaymentItem) return false
        if (!super.equals(other)) return false

        // List equality compares elements in order, so the same payments in a different order make
        // two items unequal.
        if (scheduledPaymentList != other.scheduledPaymentList) return false
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds each element's hash in list order; for an empty list the result is just the base
        // hash.
        scheduledPaymentList.forEach { result = 31 * result + it.hashCode() }
        return result
    }

    companion object {
        private const val TAG = "DualAuthPaymentItem"
    }
}
