package au.com.valrevan.repository.marketplace.model

import java.io.Serializable

/**
 * The codes of the suppliers the customer opened last, most recent first, as the marketplace
 * stores them; none until a supplier is opened.
 */
data class RecentlyViewedSuppliers(
    val supplierCodes: List<String> = emptyList()
) : Serializable
