/*
 * Shows a supplier image in a list row, loading it with Picasso into the row's ImageView.
 */
package au.com.valrevan.mfa.view.viewholder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.item.SupplierImageItem
import com.squareup.picasso.Picasso
import mfares.DrawableIds
import app.resources.LayoutIds
import mfares.ViewIds

class SupplierImageViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<SupplierImageItem>(inflater, LayoutIds.item_supplier_image, parent) {
    private val productImage: ImageView by lazy { itemView.findViewById(ViewIds.product_image) }

    internal fun setContent(productItem: SupplierImageItem, itemAdapterListener: ItemAdapterListener) {

        val supplierImageUrl = productItem.item
        (if (supplierImageUrl.isNullOrBlank()) {
            Picasso.get().load(DrawableIds.ic_supplier_placeholder)
        } else {
            Picasso.get().load(supplierImageUrl)
        }).into(productImage)
    }
}
