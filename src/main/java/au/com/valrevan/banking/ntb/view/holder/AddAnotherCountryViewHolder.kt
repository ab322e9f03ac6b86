/*
 * Binds a tappable row that hands its click to whatever component the adapter listener supplies.
 * The click only acts if that component implements the nested callback interface, and the item's
 * data is never read.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.RobotoTextBinding
import au.com.valrevan.banking.ntb.view.item.AddAnotherCountryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AddAnotherCountryViewHolder private constructor(private val binding: RobotoTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        RobotoTextBinding.inflate(
            layoutInflater,
            parent,
            false
        )
    )

    fun setContent(item: AddAnotherCountryItem, itemAdapterListener: ItemAdapterListener) {
        // The target is fetched when the tap happens, not at bind time. Because of the safe cast,
        // a target without the interface makes the tap do nothing.
        binding.root.setOnClickListener {
            (itemAdapterListener.get() as? OnAddCountryClickListener)?.onAddCountryClick()
        }
    }

    interface OnAddCountryClickListener {
        fun onAddCountryClick()
    }
}
