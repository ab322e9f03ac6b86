package catalog

import au.com.valrevan.R

/** The marketplace catalogue's row layouts. */
object Layouts {
    /** An account card in the catalogue's horizontal account picker. */
    @JvmField val itemHorizontalAccount: Int = R.layout.item_catalogue_horizontal_account
    /** A supplier's product row (preset or custom value). */
    @JvmField val itemSupplierProduct: Int = R.layout.item_catalogue_supplier_product
}
