/*
 * Works like the primary button holder but with its own layout and binding. The item supplies the
 * label and the sheet id that a tap hands to a SheetActionListener.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import tracing.ClickTracer
import mqui.customview.setLabel
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.SecondaryButtonItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.FooterButtonBinding
import app.resources5.LayoutIds
import app.sheet.SheetActionListener

internal class SecondaryButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SecondaryButtonItem>(inflater, LayoutIds.secondaryButton, parent) {

    val binding by lazy {
        FooterButtonBinding.bind(itemView)
    }

    fun setContent(item: SecondaryButtonItem, itemAdapterListener: ItemAdapterListener) {
        binding.actionButton.setLabel(item.text)
        // Each bind sets a new click listener, replacing the earlier one, so a recycled holder
        // reports the sheet id of the item it is bound to now. The try/finally keeps exit paired
        // with enter.
        binding.actionButton.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                (itemAdapterListener.get() as? SheetActionListener)?.onSheetSelected(item.sheetId)
            } finally {
                ClickTracer.exit()
            }
        }
    }
}
