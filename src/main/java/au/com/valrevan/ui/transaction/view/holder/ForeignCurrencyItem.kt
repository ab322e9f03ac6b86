/*
 * List item that wraps one foreign currency string in a Serializable ItemData and pairs it with
 * ForeignCurrencyViewHolder. Binding hands only that data to the holder, so the adapter listener
 * is unused and the row has no click handling.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

import java.io.Serializable

class ForeignCurrencyItem(foreignCurrency: String) : BaseItem<ForeignCurrencyItem.ItemData, ForeignCurrencyViewHolder>(
    ItemData(foreignCurrency)
) {

    data class ItemData(val foreignCurrency: String) : Serializable

    override fun onBindViewHolder(holder: ForeignCurrencyViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ForeignCurrencyViewHolder {
        return ForeignCurrencyViewHolder(layoutInflater, parent)
    }
}
