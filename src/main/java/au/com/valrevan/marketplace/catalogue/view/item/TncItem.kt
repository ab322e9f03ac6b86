/*
 * Carries the terms and conditions settings for one row in TncData. It binds them by handing this
 * item and the listener to TncViewHolder.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.TncViewHolder
import java.io.Serializable

class TncItem(data: TncData) : BaseItem<TncItem.TncData, TncViewHolder>(data) {
    companion object {
        private const val ID = 83746283746L
    }

    /**
     * Every instance returns the same fixed id, so any two terms rows share one id.
     */
    override fun getId(): Long {
        return ID
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): TncViewHolder {
        return TncViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: TncViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * Implements Serializable, and every field is a String or Boolean, both of which serialize.
     */
    class TncData constructor(
        val isPurchase: Boolean,
        val purchaseType: String,
        val supplierName: String,
        val supplierUrl: String,
        val valrevanUrl: String,
        val showInStoreIndicator: Boolean
    ) : Serializable
}
