/*
 * Binds a joint holder row through a view binding created from itemView at construction. The name
 * text and the checkbox state come from the item data. A tap anywhere on the root sends the data
 * id to the adapter listener's object if that object is a StringCallback.
 */
package au.com.valrevan.banking.offers.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.codes4.Layouts
import au.com.valrevan.banking.offers.view.item.OfferJointHolderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import callbacks.StringCallback
import ui.binding.OfferJointHolderBinding

class OfferJointHolderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<OfferJointHolderItem>(inflater, Layouts.offerJointHolder, parent) {

    private val binding: OfferJointHolderBinding = OfferJointHolderBinding.bind(itemView)

    fun setContent(item: OfferJointHolderItem, itemAdapterListener: ItemAdapterListener) {
        val data = item.item
        binding.txtName.text = data.name
        binding.checkBox.isChecked = data.selected

        binding.root.setOnClickListener {
            (itemAdapterListener.get() as? StringCallback)?.accept(data.id)
        }
    }
}
