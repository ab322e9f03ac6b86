/*
 * Shows a date row with an optional info icon. When the icon is shown, the start area becomes
 * clickable and reports the tap, with the holder position, to the adapter's listener.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import tracing.ClickTracer
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.transaction.view.holder.IconTextItem
import au.com.valrevan.view.setMarginTop
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.DetailRowBinding
import app.resources5.LayoutIds

class TransactionDateItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<IconTextItem>(inflater, LayoutIds.transactionDate, parent) {

    val binding by lazy { DetailRowBinding.bind(itemView) }

    fun setContent(
        displayDate: String,
        showInfoIcon: Boolean,
        @DimenRes marginTopResId: Int? = null,
        itemAdapterListener: ItemAdapterListener
    ) {
        // A null resource id gives a top margin of 0. Omitting the id therefore also resets a
        // margin left by an earlier bind.
        val marginTopDimen = marginTopResId?.let { binding.endLayout.context.resources.getDimensionPixelOffset(it) }  ?: 0
        binding.endLayout.setMarginTop(marginTopDimen)
        binding.titleText.text = displayDate
        if (showInfoIcon) {
            binding.startLayout.setOnClickListener { view ->
                ClickTracer.enter(view)
                try {
                    itemAdapterListener.get()?.onClick(view, adapterPosition)
                } finally {
                    ClickTracer.exit()
                }
            }
        } else {
            // Clearing the listener stops a recycled row from keeping a click handler from an
            // earlier bind that showed the icon.
            binding.startLayout.setOnClickListener(null)
        }
        // Icon visibility follows the same flag as the click handler, so the start area is
        // clickable only while the icon is visible.
        binding.iconRight.visibility = if (showInfoIcon) View.VISIBLE else View.GONE
    }

}
