/*
 * Represents one joint account holder as a selectable list row and binds it through
 * OfferJointHolderViewHolder. The constructor packs id, name and the selected flag into an
 * ItemData that becomes the item's model.
 */
package au.com.valrevan.banking.offers.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.banking.offers.view.holder.OfferJointHolderViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class OfferJointHolderItem(id: String, name: String, selected: Boolean) :
    BaseItem<OfferJointHolderItem.ItemData, OfferJointHolderViewHolder>(OfferJointHolderItem.ItemData(id, name, selected)) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = OfferJointHolderViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: OfferJointHolderViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The id comes from the holder id alone, so toggling selected or renaming keeps the row's id.
     */
    override fun getId() = item.id.hashCode().toLong()

    /**
     * As a data class, two ItemData values are equal only when id, name and selected all match.
     */
    data class ItemData(val id: String, val name: String, val selected: Boolean) :
        Serializable
}
