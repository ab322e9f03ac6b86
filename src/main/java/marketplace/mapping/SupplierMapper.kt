/*
 * Builds a Supplier from a supplier DTO in three steps. Each product goes through
 * PreSetSupplierProductMapper, then a CustomSupplierProduct may be derived from the first product,
 * then the supplier fields are copied. Required fields throw MessageException when null, and
 * optional URLs and discount fall back to empty or zero.
 */
package marketplace.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import au.com.valrevan.repository.marketplace.model.PreSetSupplierProduct
import au.com.valrevan.repository.marketplace.model.Supplier
import com.valrevan.service.api.marketplace.model.SupplierDto
import java.math.BigDecimal
import java.util.Locale
import repository.httpToHttps

class SupplierMapper {
    private val productMapper = PreSetSupplierProductMapper()

    fun toSupplier(dto: SupplierDto) : Supplier {
        // A null product list throws, but an empty one is allowed, and then no custom product is
        // made.
        val policies: List<PreSetSupplierProduct> = dto.supplierProducts?.map {
            productMapper.toPreSetSupplierProduct(it)
        } ?: throw MessageException("presetSupplierProducts cannot be null")

        val type = dto.supplierCategory ?: throw MessageException("supplierCategory can not be null")
        // A custom product exists only when there is at least one product, isFixedValue is exactly
        // false (null does not count), and the category is not "cashback" in any letter case. For
        // example, "CashBack" with isFixedValue false gives null, while any other category builds
        // one from policies[0].
        val customSupplierProduct =  if (policies.isNotEmpty() && dto.isFixedValue == false) {
            when(type.lowercase(Locale.ENGLISH)) {
                "cashback" -> null
                else -> policies[0]
            }
        }
        else {
            null
        }.let { product ->
            product?.let {
                // The value bounds are fixed at zero. Only the point range comes from the DTO's
                // minValue and maxValue, each defaulting to zero when absent.
                CustomSupplierProduct(
                    productCode = product.productCode,
                    productName = product.productName,
                    productDescription = product.productDescription,
                    productThumbnailURL = product.productThumbnailURL.httpToHttps(),
                    minimumOriginalProductValue = BigDecimal.ZERO,
                    maximumOriginalProductValue = BigDecimal.ZERO,
                    minimumProductValue = BigDecimal.ZERO,
                    maximumProductValue = 0.0,
                    minimumPoints = dto.minValue ?: BigDecimal.ZERO,
                    maximumPoints = dto.maxValue ?: BigDecimal.ZERO,
                    validityPeriod = product.validityPeriod,
                    isPresetExpiry = product.isPresetExpiry
                )
            }
        }

        return Supplier(
            presetSupplierProducts = policies,
            supplierCode =  dto.supplierCode ?: throw MessageException("supplierCode can not be null"),
            supplierName = dto.supplierName ?: throw MessageException("supplierName can not be null"),
            supplierCategory = type,
            supplierThumbnailURL = dto.supplierThumbnailUrl?.httpToHttps() ?: "",
            supplierTandCURL = dto.termsAndConditionsUrl ?: "",
            customerDiscount = dto.customerDiscount ?: 0.0f,
            customSupplierProduct = customSupplierProduct
        )
    }
}
