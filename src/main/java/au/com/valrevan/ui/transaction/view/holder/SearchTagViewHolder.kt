/*
 * Shows a search tag as a chip with a themed background and no close icon. setContent sets text,
 * colour and click handler on each bind, and clicks go through trackTagClick, which brackets the
 * callback with ClickTracer enter and exit.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tracing.ClickTracer
import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import app.resources5.LayoutIds
import databinding.ItemList
import theme.ColorRes

class SearchTagViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<SearchTagItem>(inflater, LayoutIds.itemSearchTag, parent) {

    val binding: ItemList by lazy { ItemList.bind(itemView) }

    fun interface OnSearchTagClickListener {
        fun onTagSelected(selectedTag: String)
    }

    private fun trackTagClick(
        onSearchTagClickListener: OnSearchTagClickListener?,
        tag: String,
        view: View?
    ) {
        ClickTracer.enter(view)
        try {
            // A null listener makes the click a no-op, but exit still runs in finally.
            onSearchTagClickListener?.onTagSelected(tag)
        } finally {
            ClickTracer.exit()
        }
    }

    fun setContent(tag: String, onSearchTagClickListener: OnSearchTagClickListener?) {
        val chip = binding.chip
        val context = itemView.context

        // The colour is resolved from the item view's current context on every bind, so it follows
        // the theme that context carries.
        chip.setChipBackgroundColor(ColorStateList.valueOf(ColorResolver.resolve(context, ColorRes.chipBackground)))
        chip.text = tag
        chip.isCloseIconVisible = false

        chip.setOnClickListener { view: View? ->
            trackTagClick(
                onSearchTagClickListener,
                tag,
                view
            )
        }
    }
}
