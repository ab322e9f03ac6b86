/*
 * Represents one asset as a list row built from AssetViewHolder, which receives the item and
 * listener on bind. Beyond BaseItem's state, only currentData takes part in equality and hashing,
 * so previousData and the mutable hasAnimated flag can change without making items unequal. The
 * companion builds Data from presenter-style argument names.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.wealth.view.holder.AssetViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.math.BigDecimal

class AssetItem(
    var previousData: Data?,
    val currentData: Data
) : BaseItem<Long, AssetViewHolder>(currentData.assetId) {

    /**
     * Starts false on each new instance and is never compared, so a freshly built item can equal
     * an animated one while still holding false.
     */
    var hasAnimated: Boolean = false

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AssetViewHolder {
        return AssetViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AssetViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Long.hashCode folds the high 32 bits into the low ones: assetId 5 gives 5, while 4294967296
     * (2^32) gives 1, and the Int is then widened back to Long.
     */
    override fun getId(): Long {
        return currentData.assetId.hashCode().toLong()
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is AssetItem) return false
        if (!super.equals(other)) return false

        if (currentData != other.currentData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + currentData.hashCode()
        return result
    }

    /**
     * BigDecimal fields compare with scale included, and because showPieChart is nullable, null,
     * true and false are three distinct states for equality.
     */
    data class Data(
        val assetId: Long,
        val name: String,
        val amount: BigDecimal,
        val dailyMovementAmount: BigDecimal,
        val dailyMovementPercent: BigDecimal,
        val hasMovement: Boolean,
        val portfolioValue: BigDecimal,
        val isUpToDate: Boolean,
        val assetColor: Int,
        val sweepAngle: Float,
        val numOfHoldings: Int,
        val showPieChart: Boolean?
    )

    /**
     * Arguments pass straight through without conversion; isCached fills isUpToDate and rotate
     * fills sweepAngle.
     */
    companion object {
        /** Builds [Data] under the names the SMA portfolio presenter gives its fields, in the same order. */
        fun AssetData(
            id: Long,
            title: String,
            value: BigDecimal,
            movementAmount: BigDecimal,
            movementPercentage: BigDecimal,
            isMovementDataAccurate: Boolean,
            parentValue: BigDecimal,
            isCached: Boolean,
            color: Int,
            rotate: Float,
            holdingListSize: Int,
            isMultipleAssets: Boolean?,
        ): Data = Data(
            assetId = id,
            name = title,
            amount = value,
            dailyMovementAmount = movementAmount,
            dailyMovementPercent = movementPercentage,
            hasMovement = isMovementDataAccurate,
            portfolioValue = parentValue,
            isUpToDate = isCached,
            assetColor = color,
            sweepAngle = rotate,
            numOfHoldings = holdingListSize,
            showPieChart = isMultipleAssets,
        )
    }
}
