package au.com.valrevan.repository.marketplace.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * A gift card product a supplier sells: either one of its fixed values ([PreSetSupplierProduct])
 * or a value the customer types in ([CustomSupplierProduct]). productValue is the card's face
 * value, customerPurchasePrice what the customer pays after the supplier's discount, and
 * customerDiscountValue the difference.
 */
interface SupplierProduct : Serializable {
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
