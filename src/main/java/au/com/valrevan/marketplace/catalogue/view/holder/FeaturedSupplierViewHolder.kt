/*
 * Shows a featured supplier in a list row: the supplier's name goes into a text view, and the
 * thumbnail of its first preset product is loaded into the image view with Picasso. When there is
 * no such thumbnail, a placeholder image is loaded instead.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.TypeEightIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.FeaturedSupplierItem
import au.com.valrevan.repository.marketplace.model.Supplier
import com.squareup.picasso.Picasso
import marketplace.R

class FeaturedSupplierViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<FeaturedSupplierItem>(inflater, R.layout.item_featured_supplier, parent) {

    /**
     * Both views are looked up lazily on first use and then kept for the life of the holder, so
     * recycled binds skip the lookup.
     */
    private val supplierName: TextView by lazy { itemView.findViewById(R.id.supplier_name) }
    private val supplierImage: ImageView by lazy { itemView.findViewById(R.id.supplier_image) }

    internal fun setContent(supplierItem: FeaturedSupplierItem, itemAdapterListener: ItemAdapterListener) {
        supplierName.text = supplierItem.item.supplierName
        // This is null when the supplier has no preset products or the first one has no thumbnail
        // URL; a blank string is then handled the same as null.
        val path = (supplierItem.item as Supplier).presetSupplierProducts.firstOrNull()?.productThumbnailURL
        (if (path.isNullOrBlank()) {
            Picasso.get().load(TypeEightIds.supplierPlaceholder)
        } else {
            Picasso.get().load(path)
        }).into(supplierImage)
    }
}
