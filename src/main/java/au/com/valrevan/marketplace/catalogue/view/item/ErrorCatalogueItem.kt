/*
 * Marks the catalogue's error state as a single row whose only data is its tag. The view comes
 * from ErrorCatalogueViewHolder, binding sets nothing, and getId returns the constant ID, so all
 * instances share it.
 */
package au.com.valrevan.marketplace.catalogue.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.holder.ErrorCatalogueViewHolder

class ErrorCatalogueItem : BaseItem<String, ErrorCatalogueViewHolder>(TAG) {

    companion object {
        const val TAG = "ErrorCatalogueItem"
        const val ID = 5938475934875L
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ErrorCatalogueViewHolder {
        return ErrorCatalogueViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ErrorCatalogueViewHolder, itemAdapterListener: ItemAdapterListener) {
    }

    override fun getId(): Long = ID
}
