/*
 * Represents one corporate action as a sticky list row keyed by its String id, creating a
 * CorporateActionViewHolder and passing itself and the listener to it on bind. Every instance
 * renders the same fixed header titles and reports the same header id. Equality and hashing cover
 * all seven constructor properties on top of BaseItem's state.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.wealth.view.holder.CorporateActionViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

class CorporateActionItem(
    val id: String,
    val type: String,
    val status: String,
    val asxCode: String,
    val issuingCompany: String,
    val closeDate: String?,
    val isUpToDate: Boolean
) :
    BaseItem<String, CorporateActionViewHolder>(id), StickyItem {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): CorporateActionViewHolder {
        return CorporateActionViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: CorporateActionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The holder must be a non-null StickHeaderViewHolder; a null or a holder of another type
     * makes the cast throw.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as StickHeaderViewHolder).render(STICKY_HEADER_START, STICKY_HEADER_END)
    }

    /**
     * Widens the Int hash of the id string, so the result stays in Int range and matches for equal
     * id strings.
     */
    override fun getId(): Long {
        return id.hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CorporateActionItem) return false
        if (!super.equals(other)) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (status != other.status) return false
        if (asxCode != other.asxCode) return false
        if (issuingCompany != other.issuingCompany) return false
        if (closeDate != other.closeDate) return false
        if (isUpToDate != other.isUpToDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + asxCode.hashCode()
        result = 31 * result + issuingCompany.hashCode()
        // A null closeDate contributes 0, in line with equals, where two null close dates count as
        // equal.
        result = 31 * result + (closeDate?.hashCode() ?: 0)
        result = 31 * result + isUpToDate.hashCode()
        return result
    }

    companion object {
        const val STICKY_HEADER_START = "Detail"
        const val STICKY_HEADER_END = "Closing"

        const val HEADER_ID = 9238749238749283L
    }

    /**
     * Long.hashCode xors the constant's upper and lower 32 bits into an Int, which is then widened
     * back to Long.
     */
    override fun getHeaderId(): Long =
        HEADER_ID.hashCode().toLong()

}
