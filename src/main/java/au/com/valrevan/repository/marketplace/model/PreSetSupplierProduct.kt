/*
 * Serializable, immutable SupplierProduct implementation in which every property overrides the
 * interface, pairing BigDecimal money amounts with a Double reward-points value.
 */
package au.com.valrevan.repository.marketplace.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * validityPeriod and isPresetExpiry are nullable, so callers must handle missing expiry
 * information.
 */
data class PreSetSupplierProduct(
        override val productCode: String,
        override val productName: String,
        override val productDescription: String,
        override val productThumbnailURL: String,
        override val productValue: BigDecimal,
        override val productRewardPoints: Double,
        override val customerPurchasePrice: BigDecimal,
        override val customerDiscountValue: BigDecimal,
        override val validityPeriod: String?,
        override val isPresetExpiry: Boolean?
) : SupplierProduct, Serializable
