/*
 * Holds the slices of an asset-allocation chart as one list row, with flags for whether to animate
 * and whether to show a disclaimer. On bind, the view holder receives the whole item, and the
 * listener is not passed on.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.wealth.view.holder.AssetAllocationViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class AssetAllocationItem(
    val data: List<Data>,
    var animate: Boolean = true,
    val showDisclaimer: Boolean = false
) : BaseItem<String, AssetAllocationViewHolder>(TAG) {
    /**
     * Every instance returns the same constant id and passes the same TAG to BaseItem.
     */
    override fun getId(): Long = ID

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): AssetAllocationViewHolder {
        return AssetAllocationViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AssetAllocationViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    // animate is left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetAllocationItem) return false
        if (!super.equals(other)) return false
        if (data != other.data) return false
        return showDisclaimer == other.showDisclaimer
    }

    /**
     * Also leaves out animate, matching equals, so items that differ only in animate hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + showDisclaimer.hashCode()
        return result
    }

    /**
     * Item equality compares lists of these element by element, in order, through the generated
     * equals.
     */
    data class Data(
        val title: String,
        val percentage: Float,
        val txtUnselected: String,
        val txtSelected: String,
        val startingAngle: Float,
        val isSelected: Boolean
    ): Serializable

    companion object {
        const val TAG = "AssetAllocationItem"
        const val ID = 46823746287346L
    }
}
