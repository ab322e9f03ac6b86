/*
 * Displays a disclaimer item as a single text row; each bind copies the item's disclaimer into the
 * text view, replacing whatever text the recycled row held before.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.DisclaimerItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.binding.TextRowBinding

class DisclaimerViewHolder private constructor(
    val binding: TextRowBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Inflates without attaching to the parent, since RecyclerView attaches item views itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        TextRowBinding.inflate(layoutInflater, parent, false)
    )

    fun setContent(item: DisclaimerItem, itemAdapterListener: ItemAdapterListener) {
        binding.textView.text = item.disclaimer
    }
}
