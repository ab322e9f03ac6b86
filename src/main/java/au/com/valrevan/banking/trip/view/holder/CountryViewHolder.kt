/*
 * Binds a country row: the name with matched ranges tinted, the flag emoji and a selection marker,
 * with taps passed to the listener as the row's adapter position.
 */
package au.com.valrevan.banking.trip.view.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cashback.view.BaseItemViewHolder
import trip.R
import au.com.valrevan.banking.trip.view.item.CountryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.SelectFabView
import design.ColorRes

class CountryViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CountryItem>(inflater, R.layout.item_country, parent) {

    private val txtFlag: TextView = itemView.findViewById(R.id.txt_flag)
    private val txtKey: TextView = itemView.findViewById(R.id.txt_key)
    private val viewSelect: SelectFabView = itemView.findViewById(R.id.view_select)

    fun setContent(item: CountryItem, itemAdapterListener: ItemAdapterListener) {

        val string = SpannableString(item.item.countryDetails.displayName.toString())

        // Highlights the matched ranges of the country name
        item.positionToHighLight.forEach {

            // Each pair is a start and an exclusive end index; for "Australia", (0, 3) tints
            // "Aus". Every pair gets its own span, so overlapping ranges are each applied.
            string.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(itemView.context, ColorRes.highlight)),
                it.first,
                it.second,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        txtKey.text = string
        txtFlag.text = item.item.countryDetails.flagEmoji
        // Set on every bind because holders are reused, so a recycled row would otherwise keep the
        // previous country's state.
        viewSelect.setStateSelected(item.item.isSelected)
        itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, not when the row is bound.
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
