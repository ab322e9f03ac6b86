/*
 * Shows an error message in a footer row. A tap anywhere on the row asks the adapter's current
 * listener to retry, passing the view, the item and the holder position.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import tracing.ClickTracer
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.item.FooterErrorItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.TitleTextBinding
import listener.TransactionActionListener
import app.resources5.LayoutIds

class FooterErrorViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<FooterErrorItem>(inflater, LayoutIds.footerError, parent) {

    private val binding = TitleTextBinding.bind(itemView)
    private val errorText: TextView
        get() = binding.text

    fun setContent(
        footerErrorItem: FooterErrorItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        errorText.text = footerErrorItem.item
        // The listener is fetched inside the click, not at bind time, so whatever
        // itemAdapterListener returns when the tap happens is used. A listener that is not a
        // TransactionActionListener makes the tap a no-op.
        itemView.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                val listener = itemAdapterListener.get() as? TransactionActionListener
                listener?.onClickRetry(
                    view,
                    footerErrorItem,
                    adapterPosition
                )
            } finally {
                // finally keeps exit paired with enter even when onClickRetry throws.
                ClickTracer.exit()
            }
        }
    }
}
