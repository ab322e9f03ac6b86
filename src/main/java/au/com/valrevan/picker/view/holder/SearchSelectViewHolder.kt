/*
 * Binds a SearchSelectItem into a list row. The item's name is shown with background highlights
 * over the given character ranges, a tick image appears only when the item is selected, and a row
 * click reports the holder's position to the listener.
 */
package au.com.valrevan.picker.view.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import app.cashback.view.BaseItemViewHolder
import app.observers.ColorResolver
import app.res.ids2.StringIds
import app.res.ids2.ViewIds

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.picker.view.item.SearchSelectItem

import colors.ColorRes

class SearchSelectViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<SearchSelectItem>(inflater, StringIds.list_cell_select_item, parent) {

    private val txtKey: TextView = itemView.findViewById(ViewIds.txtKey)
    private val imgTick: ImageView = itemView.findViewById(ViewIds.imgTick)

    fun setContent(item: SearchSelectItem, itemAdapterListener: ItemAdapterListener) {
        val spannableString = SpannableString(item.selectItem.name)

        // Each pair is a start (inclusive) and end (exclusive) index into the name, so (0, 3) on
        // "Sydney" highlights "Syd". A range past the name's length makes setSpan throw.
        item.positionToHighLight.forEach {
            spannableString.setSpan(
                BackgroundColorSpan(
                    ColorResolver.resolveColor(
                        itemView.context,
                        ColorRes.highlight
                    )
                ),
                it.first, it.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        txtKey.text = spannableString
        imgTick.isVisible = item.selectItem.selected
        // The click listener is replaced on every bind. The position is read when the click
        // happens, so it matches the row's current place in the adapter.
        itemView.setOnClickListener {
            // When get() yields null, the click is dropped.
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
