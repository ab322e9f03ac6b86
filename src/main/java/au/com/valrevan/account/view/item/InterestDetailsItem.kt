/*
 * Matches AdditionalDetailsItem for the interest section. Each header/value row uses the same base
 * key and reports a header id from the fixed "Interest details" title, so every instance groups
 * under one sticky header drawn with a divider. The holder gets the whole item, and equality adds
 * header and value to the base check.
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

/**
 * Interest details item.
 */
open class InterestDetailsItem(val header: String, val value: String) :
    BaseItem<String, InterestDetailsViewHolder>(TAG), StickyItem {

    companion object {
        private const val TAG = "InterestDetailsItem"
        const val HEADER = "Interest details"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        InterestDetailsViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: InterestDetailsViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun getHeaderId(): Long = HEADER.hashCode().toLong()

    /**
     * The header holder is cast unchecked, so the adapter must create a StickHeaderViewHolder for
     * header positions or binding throws ClassCastException.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(HEADER, showDivider = true)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is InterestDetailsItem -> return false
            !super.equals(other) -> return false

            else -> return this.header == other.header
                    && this.value == other.value
        }
    }

    /**
     * Hashes the same two fields that equals compares, so equal items keep equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
