/*
 * Holds one row of a stepped variable interest rate list, made of a header and a value string. The
 * adapter builds an InterestRateTiersViewHolder in onCreateViewHolder, and onBindViewHolder hands
 * it the whole item. The StickyItem methods put every tier row under one header labelled HEADER.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.account.view.holder.InterestRateTiersViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem

/**
 * Item to display the interest rate for the variable rate account.
 */

class InterestRateTierItem(
    val header: String,
    val value: String
) : BaseItem<String, InterestRateTiersViewHolder>(TAG),
    StickyItem {

    /**
     * HEADER is both the sticky header text and the source of the header id. TAG goes to BaseItem
     * for every instance.
     */
    companion object {
        const val HEADER = "Stepped variable interest rate"
        const val TAG = "interest_rate_tier"
    }

    /**
     * The id changes whenever either string changes, so an edited tier counts as a different row.
     */
    override fun getId() = (header + value).hashCode().toLong()

    override fun onBindViewHolder(
        holder: InterestRateTiersViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        InterestRateTiersViewHolder(layoutInflater, parent)

    /**
     * This is constant across instances, so all tier rows share one sticky header.
     */
    override fun getHeaderId() = HEADER.hashCode().toLong()

    /**
     * The header holder must be a StickHeaderViewHolder, or the cast throws.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as StickHeaderViewHolder).render(HEADER)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InterestRateTierItem) return false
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
