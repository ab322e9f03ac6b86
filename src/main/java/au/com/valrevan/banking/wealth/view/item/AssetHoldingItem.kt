/*
 * Represents one holding as a sticky list row: it creates an AssetHoldingViewHolder, hands itself
 * and the listener to it on bind, and renders a header from its own current data. Equality and
 * hashing cover all five constructor properties plus BaseItem's own state, so any change in the
 * flags or either Data makes two items unequal.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.codes.StringRes
import resources.ErrorResources
import au.com.valrevan.banking.wealth.view.holder.AssetHoldingViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.holder.StickHeaderViewHolder
import au.com.valrevan.recyclerview.item.StickyItem
import java.math.BigDecimal

class AssetHoldingItem(
    val showProgressBar: Boolean,
    val isExpanded: Boolean,
    val showCode: Boolean,
    var previousData: Data?,
    val currentData: Data
) : BaseItem<Long, AssetHoldingViewHolder>(currentData.assetId), StickyItem {

    companion object {
        const val ASSET_HEADER_ID = 1289L
    }

    /**
     * Every AssetHoldingItem returns the same constant, so they never differ by header id; only
     * the header text varies with currentData.
     */
    override fun getHeaderId(): Long =
        ASSET_HEADER_ID

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AssetHoldingViewHolder {
        return AssetHoldingViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AssetHoldingViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The holder must be a StickHeaderViewHolder or the cast throws; the header shows this item's
     * start and end titles before its action is set up.
     */
    override fun onBindHeaderViewHolder(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as StickHeaderViewHolder
        holder.render(currentData.titleHeaderStart, currentData.titleHeaderEnd)
        holder.setupAction(StringRes.headerAction, ErrorResources.headerAction)
    }

    /**
     * The Int hash of the name is widened to Long, so the result stays within Int range and equal
     * names give equal ids.
     */
    override fun getId(): Long {
        return currentData.name.hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is AssetHoldingItem) return false
        if (!super.equals(other)) return false

        if (showProgressBar != other.showProgressBar) return false
        if (isExpanded != other.isExpanded) return false
        if (showCode != other.showCode) return false
        if (previousData != other.previousData) return false
        if (currentData != other.currentData) return false

        return true
    }

    /**
     * Folds with the 31 multiplier over the same fields equals compares, so equal items hash
     * equally; a null previousData contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + showProgressBar.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + showCode.hashCode()
        result = 31 * result + (previousData?.hashCode() ?: 0)
        result = 31 * result + currentData.hashCode()
        return result
    }

    /**
     * As a data class it compares field by field, and BigDecimal equality includes scale, so an
     * amount of 1.0 versus 1.00 makes two items unequal.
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
        val isPending: Boolean,
        val titleHeaderStart: String,
        val titleHeaderEnd: String,
        val isSma: Boolean
    )
}
