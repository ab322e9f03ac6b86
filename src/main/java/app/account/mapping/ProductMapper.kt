/*
 * Copies the seven product fields of a ProductDto, one for one, into a new Product, with no
 * defaults or checks.
 */
package app.account.mapping

import au.com.valrevan.repository.accounts.model.Product
import com.valrevan.service.api.account.model.ProductDto

class ProductMapper {

    fun toProduct(
        dto: ProductDto
    ) = dto.run {
        Product(
            productKey = productKey,
            productName = productName,
            hasRewards = hasRewards,
            productType = productType,
            issuer = issuer,
            bin = bin,
            loanType = loanType
        )
    }

}
