package supplier.text

import au.com.valrevan.repository.marketplace.model.Supplier
import com.valrevan.service.api.marketplace.MarketplaceService

/**
 * Whether the supplier is a cashback one: its category is the service's cashback category, in any
 * letter case (as SupplierCategoryComparator compares it).
 */
fun isCashbackSupplier(supplier: Supplier): Boolean =
    supplier.supplierCategory.equals(MarketplaceService.CATEGORY_TYPE_CASHBACK, ignoreCase = true)
