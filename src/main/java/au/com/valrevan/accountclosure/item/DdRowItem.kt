/*
 * Wraps a DirectDebitDisplayAccount in a DdRow when the item is built, then binds that row and the
 * adapter listener into a DdRowViewHolder. There is no getId override here, so ids come from
 * BaseItem.
 */
package au.com.valrevan.accountclosure.item

import app.accountclosure.DirectDebitDisplayAccount

import directdebit.DdRow

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.accountclosure.viewholder.DdRowViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class DdRowItem(directDebitDisplayAccount: DirectDebitDisplayAccount) : BaseItem<DdRow, DdRowViewHolder>(DdRow(directDebitDisplayAccount)) {
    override fun onBindViewHolder(holder: DdRowViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): DdRowViewHolder {
        return DdRowViewHolder(layoutInflater, parent)
    }
}
