/*
 * Data class widget item holding a scan count and an optional number of days since the last
 * threat, with a constant base value and a fixed id. On bind it passes only those two figures and
 * the adapter listener to the holder, not the item itself.
 */
package au.com.valrevan.dashboard.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.holder.TorriMexInsightsWidgetItemViewHolder

import com.valrevan.service.api.preference.model.dashboard.WidgetDto

data class TorriMexInsightsWidgetItem(
    val widgetDto: WidgetDto,
    val scansPerformed: Int,
    val daysSinceLastThreat: Int?
) : WidgetItem<String, TorriMexInsightsWidgetItemViewHolder>(
    item = "TorriMexInsightsWidgetItem",
    mWidget = widgetDto
) {
    override fun getId(): Long
        = 93482384029L

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = TorriMexInsightsWidgetItemViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: TorriMexInsightsWidgetItemViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // daysSinceLastThreat may be null and is passed on unchanged.
        holder.setContent(scansPerformed, daysSinceLastThreat, itemAdapterListener)
    }
}
