/*
 * Wraps one holding's current and optional previous figures as a list row that can expand and can
 * sit under a sticky market-update header. The adapter creates an AlsHoldingViewHolder, then
 * passes it this item and the listener to fill in. The header holder gets the update text plus an
 * action. Equality and hashCode cover every constructor property, so a change in expansion,
 * figures or update text makes two items unequal.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.codes.StringRes
import app.resources5.TypeEightIds
import au.com.valrevan.banking.wealth.view.holder.AlsHoldingViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import java.math.BigDecimal

class AlsHoldingItem(
    var isExpanded: Boolean,
    var previousData: Data?,
    val currentData: Data,
    val lastMarketUpdate: String
) : BaseItem<Long, AlsHoldingViewHolder>(currentData.assetId), StickyItem {

    /**
     * The id comes from the hash of the name, not from the assetId passed to BaseItem, so two
     * holdings with the same name report the same id.
     */
    override fun getId(): Long = currentData.name.hashCode().toLong()

    override fun getHeaderId(): Long {
        // An empty update string such as "" yields -1 and no header. Any other text gives the
        // shared constant, so every row with update text groups under one header.
        return if (lastMarketUpdate.isEmpty()) {
            NO_HEADER_ID
        } else {
            ALS_HEADER_ID
        }
    }

    override fun onBindViewHolder(holder: AlsHoldingViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AlsHoldingViewHolder {
        return AlsHoldingViewHolder(layoutInflater, parent)
    }

    override fun onBindHeaderViewHolder(headerVh: RecyclerView.ViewHolder?) {
        (headerVh as StickHeaderViewHolder).run {
            render(lastMarketUpdate, true)
            setupAction(
                StringRes.actionText,
                TypeEightIds.actionId
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlsHoldingItem) return false
        if (!super.equals(other)) return false
        if (isExpanded != other.isExpanded) return false
        if (previousData != other.previousData) return false
        if (currentData != other.currentData) return false
        if (lastMarketUpdate != other.lastMarketUpdate) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes in the same fields that equals compares. Because isExpanded and previousData are
        // var, the result changes when they are reassigned.
        var result = super.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + (previousData?.hashCode() ?: 0)
        result = 31 * result + currentData.hashCode()
        result = 31 * result + lastMarketUpdate.hashCode()
        return result
    }

    /**
     * As a data class, its generated equality lets the item's equals compare the figures field by
     * field. growthAsPercentage may stay null.
     */
    data class Data(
        val totalAssetValue: BigDecimal,
        val amount: BigDecimal,
        val dailyMovementAmount: BigDecimal,
        val dailyMovementPercent: BigDecimal,
        val price: BigDecimal,
        val units: BigDecimal,
        val assetId: Long,
        val name: String,
        val code: String,
        val hasMovement: Boolean,
        val isUpToDate: Boolean,
        val titleHeaderStart: String,
        val titleHeaderEnd: String,
        val overallHolding: BigDecimal,
        val averageCost: BigDecimal,
        val costBase: BigDecimal,
        val totalGains: BigDecimal,
        val growthAsPercentage: BigDecimal? = null
    )

    companion object {
        const val NO_HEADER_ID = -1L
        const val ALS_HEADER_ID = 59384759L
    }
}
