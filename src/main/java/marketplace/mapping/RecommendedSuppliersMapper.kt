/*
 * Wraps a recommended-suppliers DTO directly in the repository model, whose constructor takes the
 * DTO itself.
 */
package marketplace.mapping

import au.com.valrevan.repository.marketplace.model.RecommendedSuppliers
import com.valrevan.service.api.marketplace.model.RecommendedSuppliersDto

class RecommendedSuppliersMapper {
    fun toRecommendedSuppliers(dto: RecommendedSuppliersDto): RecommendedSuppliers {
        return RecommendedSuppliers(dto)
    }
}
