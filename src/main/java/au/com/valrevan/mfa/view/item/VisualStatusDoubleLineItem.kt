package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.VisualStatusDoubleLineViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

/**
 * A key/value row with a second value line under it and a visual status badge, in an MFA summary
 * list. [LineData.visualStatus] is one of the statuses VisualStatusView draws.
 */
class VisualStatusDoubleLineItem(data: LineData) :
    BaseItem<VisualStatusDoubleLineItem.LineData, VisualStatusDoubleLineViewHolder>(data) {

    data class LineData(
        val title: String,
        val value: CharSequence?,
        val secondaryValue: String? = null,
        val visualStatus: Int,
    ) : Serializable

    override fun onBindViewHolder(holder: VisualStatusDoubleLineViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): VisualStatusDoubleLineViewHolder {
        return VisualStatusDoubleLineViewHolder(layoutInflater, parent)
    }
}
