package au.com.valrevan.repository.marketplace.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * The product of a supplier that lets the customer choose the card's value, between the
 * supplier's minimumPoints and maximumPoints ([minAmount] and [maxAmount]). It is built from the
 * supplier's first fixed-value product with no value yet; the value the customer enters, the price
 * after discount and the discount are filled in with copy.
 */
data class CustomSupplierProduct(
    override val productCode: String,
    override val productName: String,
    override val productDescription: String,
    override val productThumbnailURL: String,
    val minimumOriginalProductValue: BigDecimal,
    val maximumOriginalProductValue: BigDecimal,
    val minimumProductValue: BigDecimal,
    val maximumProductValue: Double,
    val minimumPoints: BigDecimal,
    val maximumPoints: BigDecimal,
    override val validityPeriod: String?,
    override val isPresetExpiry: Boolean?,
    override val productValue: BigDecimal = BigDecimal.ZERO,
    override val productRewardPoints: Double = 0.0,
    override val customerPurchasePrice: BigDecimal = BigDecimal.ZERO,
    val customerDiscountAmount: BigDecimal = BigDecimal.ZERO
) : SupplierProduct, Serializable {

    override val customerDiscountValue: BigDecimal
        get() = customerDiscountAmount

    /** The smallest value the customer may enter. */
    val minAmount: BigDecimal
        get() = minimumPoints

    /** The largest value the customer may enter. */
    val maxAmount: BigDecimal
        get() = maximumPoints
}
