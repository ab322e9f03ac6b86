/*
 * Turns one supplier product DTO into a PreSetSupplierProduct. Missing required fields throw
 * MessageException. Missing optional ones become empty strings, zero, or the product's face value.
 */
package marketplace.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.marketplace.model.PreSetSupplierProduct
import com.valrevan.service.api.marketplace.model.SupplierProductDto
import java.math.BigDecimal
import repository.httpToHttps

class PreSetSupplierProductMapper {
    fun toPreSetSupplierProduct(dto: SupplierProductDto) : PreSetSupplierProduct =
        PreSetSupplierProduct(
            productValue = dto.productValue ?: throw MessageException("productValue can not be null"),
            productCode = dto.productCode ?: throw MessageException("productCode can not be null"),
            productName = dto.productName ?: throw MessageException("productName can not be null"),
            productDescription = dto.productDescription ?: "",
            productThumbnailURL = dto.productThumbnailURL?.httpToHttps() ?: "",
            productRewardPoints = dto.productRewardPoints ?: throw MessageException("productRewardPoints can not be null"),
            customerPurchasePrice = dto.customerPurchasePrice ?: dto.productValue!!,
            customerDiscountValue = dto.customerDiscountValue ?: BigDecimal.ZERO,
            validityPeriod = dto.validityPeriod,
            isPresetExpiry = dto.isPresetExpiry
        )
}
