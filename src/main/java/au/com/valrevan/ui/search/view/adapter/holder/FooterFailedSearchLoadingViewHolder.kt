/*
 * Shows a footer row for a failed search and turns taps on the whole row into a callback.
 * setContent writes the item's message into the title text and installs a click listener. That
 * listener forwards the view, item and position when the adapter listener implements
 * FailedSearchClickListener.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tracing.ClickTracer
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.TitleItemBinding
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.model.item.FooterFailedSearchItem

class FooterFailedSearchLoadingViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<FooterFailedSearchItem>(inflater, LayoutIds.footerFailedSearchLoading, parent) {

    private val binding: TitleItemBinding = TitleItemBinding.bind(itemView)

    val txt: TextView
        get() = binding.titleText

    fun setContent(
        footerFailedSearchItem: FooterFailedSearchItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        txt.text = footerFailedSearchItem.message
        itemView.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            // The finally block runs onClickExit even when the callback throws, so every
            // onClickEnter is paired with an exit.
            try {
                // The listener is looked up on each tap, and the position is read at that moment.
                // Any other listener type falls through the when, and the tap does nothing.
                when (val listener = itemAdapterListener.get()) {
                    is FailedSearchClickListener -> {
                        listener.onFailedSearchClick(view, footerFailedSearchItem, adapterPosition)
                    }
                }
            } finally {
                ClickTracer.onClickExit()
            }
        }
    }

    interface FailedSearchClickListener {
        fun onFailedSearchClick(view: View, item: BaseItem<*, *>, position: Int)
    }
}
