package au.com.valrevan.repository.marketplace.model

import java.math.BigDecimal

/**
 * A product a marketplace supplier sells, as shown and bought in the purchase flow.
 */
interface SupplierProduct {
    val productCode: String
    val productName: String
    val productDescription: String
    val productThumbnailURL: String
    val productValue: BigDecimal
    val productRewardPoints: Double
    val customerPurchasePrice: BigDecimal
    val customerDiscountValue: BigDecimal
    val validityPeriod: String?
    val isPresetExpiry: Boolean?
}
