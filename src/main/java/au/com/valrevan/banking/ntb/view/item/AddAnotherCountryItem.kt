/*
 * Supplies a list row whose content is the fixed text "Add Country Item", builds
 * AddAnotherCountryViewHolder from the inflater and parent, and on bind hands the holder this item
 * and the adapter listener.
 */
package au.com.valrevan.banking.ntb.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.ntb.view.holder.AddAnotherCountryViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class AddAnotherCountryItem : BaseItem<String, AddAnotherCountryViewHolder>("Add Country Item") {
    /**
     * Only the class name is hashed, so every instance reports the same id.
     */
    override fun getId(): Long = AddAnotherCountryItem::class.java.simpleName.hashCode().toLong()

    override fun getChangePayload(newItem: BaseItem<*, *>): Any? = Any()

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): AddAnotherCountryViewHolder = AddAnotherCountryViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: AddAnotherCountryViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }
}
