package res

/**
 * The marketplace catalogue's default sizes (dimension resources): the scroll header's height, a
 * supplier tile's size and the blur border around it, and a product image's size.
 */
object HeaderDefaults {
    @JvmField val defaultHeight: Int = au.com.valrevan.R.dimen.catalogue_header_default_height
    @JvmField val itemWidth: Int = au.com.valrevan.R.dimen.catalogue_supplier_item_width
    @JvmField val itemHeight: Int = au.com.valrevan.R.dimen.catalogue_supplier_item_height
    @JvmField val blurHeight: Int = au.com.valrevan.R.dimen.catalogue_supplier_blur_height
    @JvmField val productImageWidth: Int = au.com.valrevan.R.dimen.catalogue_product_image_width
    @JvmField val productImageHeight: Int = au.com.valrevan.R.dimen.catalogue_product_image_height
}
