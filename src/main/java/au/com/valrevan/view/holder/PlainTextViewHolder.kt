/*
 * Shows a single string in the text view of the view_plain_text layout.
 */
package au.com.valrevan.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.PlainTextBinding
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.item.PlainTextItem
import resources.R

class PlainTextViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<PlainTextItem>(inflater, R.layout.view_plain_text, parent) {

    private lateinit var binding: PlainTextBinding

    fun setContent(item: String, itemAdapterListener: ItemAdapterListener) {
        // The binding is rebuilt on every setContent call, so it must not be read before the first
        // bind.
        binding = PlainTextBinding.bind(itemView)

        // An empty string clears the previous text, which may come from a recycled row.
        binding.textView.text = item
    }
}
