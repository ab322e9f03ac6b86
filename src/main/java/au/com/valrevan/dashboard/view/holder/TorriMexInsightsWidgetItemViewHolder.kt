/*
 * Binds the insights widget row. The subtitle uses a plural resource for the scan count, the
 * days-since-threat value and its divider show only when a value is given, and taps on the title
 * call onClick on whatever itemAdapterListener.get() returns, passing the current adapter
 * position.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.TorriMexInsightsWidgetItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.ui.binding.CardDetailBinding2
import app.resources5.LayoutIds
import res.PluralIds
import app.cashback.view.BaseItemViewHolder

class TorriMexInsightsWidgetItemViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<TorriMexInsightsWidgetItem>(
    inflater,
    LayoutIds.mac_guard_insights_widget_item,
    parent
) {
    val binding: CardDetailBinding2 by lazy { CardDetailBinding2.bind(itemView) }

    fun setContent(
        scansPerformed: Int,
        daysSinceLastThreat: Int?,
        itemAdapterListener: ItemAdapterListener,
    ) {
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // for example, 1 picks the singular string and fills it with 1.
        binding.subtitleText.text = itemView.context.resources.getQuantityString(
            PluralIds.mac_guard_scans_performed, scansPerformed, scansPerformed
        )

        // Null hides the value and its divider; valueText is written only in the else branch, so
        // it keeps any earlier text while hidden.
        if (daysSinceLastThreat == null) {
            binding.torriMexWidgetDaysSinceThreat.setGone()
            binding.torriMexWidgetDaysSinceThreatDivider.setGone()
        } else {
            binding.torriMexWidgetDaysSinceThreat.setVisible()
            binding.torriMexWidgetDaysSinceThreatDivider.setVisible()
            binding.valueText.text = daysSinceLastThreat.toString()
        }

        binding.titleText.setOnClickListener { v -> onItemClick(itemAdapterListener) }
    }

    private fun onItemClick(itemAdapterListener: ItemAdapterListener) {
        itemAdapterListener.get()?.onClick(adapterPosition)
    }
}
