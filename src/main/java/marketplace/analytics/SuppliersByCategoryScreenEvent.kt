package marketplace.analytics

import analytics2.AnalyticsScreenView

/**
 * Screen view identified only by its fixed name, with no parameters.
 */
class SuppliersByCategoryScreenEvent : AnalyticsScreenView("Marketplace - Suppliers by category")
