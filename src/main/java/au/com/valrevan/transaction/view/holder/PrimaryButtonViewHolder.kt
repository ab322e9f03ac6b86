/*
 * Labels a primary button from the item. A tap forwards the item's sheet id to the adapter's
 * current listener when that listener is a SheetActionListener, and otherwise does nothing.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import tracing.ClickTracer
import mqui.customview.setLabel
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.PrimaryButtonItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.MqButtonBinding
import app.resources5.LayoutIds
import app.sheet.SheetActionListener

internal class PrimaryButtonViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<PrimaryButtonItem>(inflater, LayoutIds.primaryButton, parent) {

    /**
     * Bound lazily on the first access, which is the first setContent, then reused for every later
     * bind of this holder.
     */
    val binding by lazy { MqButtonBinding.bind(itemView) }

    fun setContent(item: PrimaryButtonItem, itemAdapterListener: ItemAdapterListener) {
        binding.actionButton.setLabel(item.text)
        binding.actionButton.setOnClickListener { view ->
            ClickTracer.enter(view)
            // The try/finally keeps ClickTracer.exit paired with enter even if onSheetSelected
            // throws.
            try {
                (itemAdapterListener.get() as? SheetActionListener)?.onSheetSelected(item.sheetId)
            } finally {
                ClickTracer.exit()
            }
        }
    }
}
