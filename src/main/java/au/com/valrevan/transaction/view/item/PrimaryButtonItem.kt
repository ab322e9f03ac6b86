/*
 * A primary button row whose label is both its text field and the base item's held value; sheetId
 * is only stored here.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.PrimaryButtonViewHolder

/**
 * Primary button item.
 */
internal class PrimaryButtonItem(val text: String, val sheetId: Int) :
    BaseItem<String, PrimaryButtonViewHolder>(text) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): PrimaryButtonViewHolder = PrimaryButtonViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: PrimaryButtonViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // The holder receives the whole item, including sheetId, plus the listener to report
        // interaction.
        holder.setContent(this, itemAdapterListener)
    }
}
