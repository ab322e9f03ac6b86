/*
 * Holds a single string as its item and binds it, along with the adapter listener, through
 * GiftCardUrlViewHolder. The id is the constant ID whatever the string, so all instances share one
 * id.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.GiftCardUrlViewHolder

class GiftCardUrlItem(
        item: String
) : BaseItem<String, GiftCardUrlViewHolder>(item) {

    override fun getId(): Long = ID

    companion object {
      const val ID = 6487236487236L
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): GiftCardUrlViewHolder =
            GiftCardUrlViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: GiftCardUrlViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
