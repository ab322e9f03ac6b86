/*
 * Holder for the failed-search hint row, showing the item's error text in the label of an
 * image-and-text row.
 */
package au.com.valrevan.ui.search.view.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.ImageTextRowBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.search.model.item.HintSearchFailedItem

class HintSearchFailedViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HintSearchFailedItem>(inflater, LayoutIds.hintSearchFailed, parent) {

    /**
     * Bound once at construction; txt reads the label through this binding on each access.
     */
    private val binding: ImageTextRowBinding = ImageTextRowBinding.bind(itemView)

    val txt: TextView
        get() = binding.label

    fun setContent(
        hintSearchFailedItem: HintSearchFailedItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Only the label text is set per bind; nothing else in the row is touched here.
        txt.text = hintSearchFailedItem.error
    }
}
