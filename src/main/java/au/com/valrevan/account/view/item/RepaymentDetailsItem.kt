/*
 * Holds one repayment detail row, a header and a value string, under a sticky "Repayment details"
 * header. Each bind wraps the pair in a new InterestDetailsItem and passes it, with the adapter
 * listener, to an InterestDetailsViewHolder. The companion flags are shared by all instances.
 * isEditItemVisible is read on every header bind, so it must be set before binding for the edit
 * button to reflect it.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.holder.InterestDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

class RepaymentDetailsItem
    (
    val header: String,
    val value: String
) : BaseItem<String, InterestDetailsViewHolder>(header),
    StickyItem {

    // The id depends on header alone. A row whose value changes keeps its id, while equals reports
    // the two items as different.
    override fun getId() = header.hashCode().toLong()

    companion object {
        const val REPAYMENT_HEADER = "Repayment details"
        // This is companion state, not per item: one write affects the edit button on every later
        // header bind of any instance.
        var isEditItemVisible = false
        // Set by the account details rows (AccountDetailsItemFactory) before building a home loan's
        // repayment rows.
        var showJustPandIMessage = false
    }

    override fun getHeaderId() = REPAYMENT_HEADER.hashCode().toLong()

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).setupEditButtonHeader(REPAYMENT_HEADER, isEditItemVisible)
    }

    override fun onBindViewHolder(holder: InterestDetailsViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(InterestDetailsItem(header, value), itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        InterestDetailsViewHolder(layoutInflater, parent)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RepaymentDetailsItem) return false
        if (!super.equals(other)) return false
        if (header != other.header) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

}
