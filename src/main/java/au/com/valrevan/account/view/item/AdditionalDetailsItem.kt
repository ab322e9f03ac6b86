/*
 * Represents one header/value row under a fixed sticky section header. Every instance passes the
 * same TAG to the base item and returns the same header id, so all rows group under one
 * "Additional details" header drawn with a divider. The holder receives the whole item and reads
 * header and value from it. Equality and hashing add header and value on top of the base
 * comparison.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.holder.AdditionalDetailsViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

/**
 * Additional details item.
 */
open class AdditionalDetailsItem(val header: String, val value: String) :
    BaseItem<String, AdditionalDetailsViewHolder>(TAG), StickyItem {

    companion object {
        private const val TAG = "AdditionalDetailsItem"
        const val HEADER = "Additional details"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        AdditionalDetailsViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: AdditionalDetailsViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The header id comes only from the constant title, so every instance reports the same group
     * whatever its own header field holds.
     */
    override fun getHeaderId(): Long = HEADER.hashCode().toLong()

    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(HEADER, showDivider = true)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is AdditionalDetailsItem -> return false
            !super.equals(other) -> return false

            else -> return this.header == other.header
                    && this.value == other.value
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
}
