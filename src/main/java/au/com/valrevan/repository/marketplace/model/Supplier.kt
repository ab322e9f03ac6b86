package au.com.valrevan.repository.marketplace.model

import java.io.Serializable

/**
 * A gift card supplier of the marketplace: its fixed-value products, and the custom-value product
 * when it offers one. customerDiscount is the percentage taken off the face value when the
 * customer pays cash.
 */
data class Supplier(
    val presetSupplierProducts: List<PreSetSupplierProduct>,
    val supplierCode: String,
    val supplierName: String,
    val supplierCategory: String,
    val supplierThumbnailURL: String,
    val supplierTandCURL: String,
    val customerDiscount: Float,
    val customSupplierProduct: CustomSupplierProduct?
) : Serializable
