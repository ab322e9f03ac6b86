/*
 * Builds the repository catalogue from its transfer object by mapping each supplier entry through
 * SupplierMapper.
 */
package marketplace.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.marketplace.model.MarketplaceCatalogue
import com.valrevan.service.api.marketplace.model.MarketplaceCatalogueDto

class CatalogueMapper {
    private val supplierMapper = SupplierMapper()

    /**
     * An empty supplier list is kept and yields an empty catalogue, while a null list throws
     * MessageException.
     */
    fun toCatalogue(dto: MarketplaceCatalogueDto) : MarketplaceCatalogue =
        MarketplaceCatalogue(
            giftCardCatalogue = dto.giftCardCatalogue?.map { supplier ->
                supplierMapper.toSupplier(supplier)
            } ?: throw MessageException("giftCardCatalogue cannot be null")
        )
}
