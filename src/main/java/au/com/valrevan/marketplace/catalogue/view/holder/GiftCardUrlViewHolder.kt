/*
 * Shows a row with copy and open buttons that pass the bound item's value to a UrlListener
 * obtained from the adapter listener.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.GiftCardUrlItem
import marketplace.listeners.UrlListener
import marketplace.R

class GiftCardUrlViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<GiftCardUrlItem>(inflater, R.layout.item_gift_card_url, parent) {

    internal fun setContent(item: GiftCardUrlItem, itemAdapterListener: ItemAdapterListener) {
        // Both click listeners are replaced on every bind, so a recycled row reports the item it
        // now shows; if get() does not return a UrlListener, the click does nothing.
        itemView.findViewById<View>(R.id.btn_copy_url).setOnClickListener {
            (itemAdapterListener.get() as? UrlListener)?.onCopyUrl(item.item)
        }
        itemView.findViewById<View>(R.id.btn_open_url).setOnClickListener {
            (itemAdapterListener.get() as? UrlListener)?.onOpenUrl(item.item)
        }
    }
}
