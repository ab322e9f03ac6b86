package catalog

import au.com.valrevan.R

/** The size a supplier product's image is loaded at. */
object HeaderDefaults {
    @JvmField val productImageWidth: Int = R.dimen.catalogue_product_image_width
    @JvmField val productImageHeight: Int = R.dimen.catalogue_product_image_height
}
