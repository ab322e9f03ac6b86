/*
 * Shows a recent search as an icon and a label, and reports taps on the row. setContent copies the
 * item's text and icon resource into the bound views. It then sets a click listener that forwards
 * the view, item and position when the adapter listener implements RecentClickListener.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tracing.ClickTracer
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.IconTextItemBinding
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.search.view.item.RecentSearchItem

class RecentViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<RecentSearchItem>(inflater, LayoutIds.recentSearch, parent) {

    private val binding: IconTextItemBinding = IconTextItemBinding.bind(itemView)

    val txt: TextView
        get() = binding.label

    private val mSearchIcon: ImageView
        get() = binding.icon

    fun setContent(
        recentSearchItem: RecentSearchItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        txt.text = recentSearchItem.searchText
        mSearchIcon.setImageResource(recentSearchItem.iconId)
        itemView.setOnClickListener { view ->
            ClickTracer.onClickEnter(view)
            try {
                // The listener and position are read at tap time, not bind time, so the position
                // reflects the row's place when tapped. Other listener types are ignored.
                when (val listener = itemAdapterListener.get()) {
                    is RecentClickListener -> {
                        listener.onRecentItemClick(view, recentSearchItem, adapterPosition)
                    }
                }
            } finally {
                // Runs even if the callback throws, keeping the tracer's enter and exit paired.
                ClickTracer.onClickExit()
            }
        }
    }

    interface RecentClickListener {
        fun onRecentItemClick(view: View, item: BaseItem<*, *>, position: Int)
    }
}
