/*
 * Binds a row that pairs a visual status indicator with a key-value line and a second value line.
 * The title and primary value go through an ImpactRowKeyValueView, the secondary value goes into
 * its own TextView with a spoken description, and the status goes to VisualStatusView.
 */
package au.com.valrevan.mfa.view.viewholder

import app.accessibility.text.AccountNumberFormatter
import app.accessibility.text.isBsbAccount
import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.mfa.view.item.VisualStatusDoubleLineItem
import au.com.valrevan.widget.VisualStatusView
import app.resources.LayoutIds
import mfares.ViewIds
import sharedres.SharedViewIds
import app.util3.setVisibleOrInvisible

class VisualStatusDoubleLineViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<VisualStatusDoubleLineItem>(inflater, LayoutIds.item_visual_status_double_line, parent) {
    private val visualStatusView: VisualStatusView by lazy { itemView.findViewById(ViewIds.visual_status_view) }
    private val rowKeyValueView: ImpactRowKeyValueView by lazy { itemView.findViewById(SharedViewIds.row_key_value_view) }
    private val txtValue2: TextView by lazy { itemView.findViewById(SharedViewIds.txt_value2) }

    internal fun setContent(item: VisualStatusDoubleLineItem) {
        val lineData = item.item
        // Only the title and value are passed; every other KeyValueData field is null or false.
        rowKeyValueView.setContent(
            KeyValueData(lineData.title, lineData.value, null, false, null, null, null, null, null, false, false, false)
        )
        txtValue2.text = lineData.secondaryValue
        // When the secondary value is a BSB account, screen readers get the BSB-formatted account
        // text; otherwise they get the raw text, and null stays null.
        txtValue2.contentDescription = lineData.secondaryValue?.let { if (it.isBsbAccount()) AccountNumberFormatter.formatBsbAccount(it) else it }
        txtValue2.setVisibleOrInvisible(lineData.secondaryValue.isNullOrBlank().not())
        rowKeyValueView.isEnabled = false
        visualStatusView.setContent(lineData.visualStatus)
    }
}
