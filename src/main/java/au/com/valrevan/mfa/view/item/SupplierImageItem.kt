/*
 * Shows one image URL string through SupplierImageViewHolder. The adapter creates the holder from
 * the inflater and parent, then binding hands it the item.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.SupplierImageViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/** The supplier's product image of an MFA summary, loaded from [imageUrl] (a placeholder when blank). */
class SupplierImageItem(imageUrl: String) : BaseItem<String, SupplierImageViewHolder>(imageUrl) {

    override fun onBindViewHolder(holder: SupplierImageViewHolder, itemAdapterListener: ItemAdapterListener) {
        // Both this item and the adapter listener go to the holder, so it can read the URL and
        // reach the listener.
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SupplierImageViewHolder {
        return SupplierImageViewHolder(layoutInflater, parent)
    }
}
