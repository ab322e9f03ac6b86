/*
 * Binds a header row whose height comes from the item and is set in pixels for the current screen.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.cashback.view.BaseItemViewHolder

import au.com.valrevan.marketplace.R
import au.com.valrevan.marketplace.catalogue.view.item.CatalogueEmptyHeaderItem

class CatalogueEmptyHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<CatalogueEmptyHeaderItem>(inflater, R.layout.item_catalogue_empty_header, parent) {

    private val header: View by lazy { itemView.findViewById<View>(R.id.header) }

    fun setContent(item: CatalogueEmptyHeaderItem) {
        // headerHeight is a dimension resource id, not a pixel count, so it is converted first.
        header.layoutParams.height = itemView.resources.getDimensionPixelSize(item.headerHeight)
    }
}
