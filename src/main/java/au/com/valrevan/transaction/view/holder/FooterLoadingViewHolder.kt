/*
 * Fills a loading footer by copying the item's text into the status TextView. That TextView is
 * read through the binding on each access rather than stored in its own field.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.transaction.view.item.FooterLoadingItem
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.ProgressRowBinding
import app.resources5.LayoutIds

class FooterLoadingViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<FooterLoadingItem>(inflater, LayoutIds.footerLoading, parent) {

    private val binding = ProgressRowBinding.bind(itemView)
    private val txtLoadingText: TextView
        get() = binding.statusText

    fun setContent(item: FooterLoadingItem) {
        txtLoadingText.text = item.item
    }
}
