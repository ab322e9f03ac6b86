/*
 * Binds a checkbox card for one country choice, showing its text, flag emoji and checked state.
 * Taps are reported by country id to a listener that implements the nested interface.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.CheckboxCardBinding
import au.com.valrevan.banking.ntb.view.item.CountryChoiceItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class CountryChoiceViewHolder private constructor(private val binding: CheckboxCardBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        CheckboxCardBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    )

    fun setContent(item: CountryChoiceItem, itemAdapterListener: ItemAdapterListener) {
        val country = item.item
        binding.descriptionText.setText(country.text)
        binding.emojiText.setText(country.flagEmoji)
        // The card's click handler does not change this box itself. It reports the id, and the box
        // shows whatever checked value the item carries at the next bind.
        binding.checkBox.isChecked = country.checked
        binding.root.setOnClickListener {
            (itemAdapterListener.get() as? OnCountrySelectedListener)?.onCountrySelected(country.id)
        }
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(id: Int)
    }
}
