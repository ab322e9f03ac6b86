/*
 * AnalyticsEvent for a supplier click that records the supplier's name and customer discount,
 * whether it can be purchased, and the screen it was clicked on.
 */
package marketplace.analytics

import analytics2.AnalyticsEvent
import au.com.valrevan.repository.marketplace.model.Supplier

class SupplierClickEvent(
    supplier: Supplier,
    canPurchase: Boolean,
    screenName: String,
    searchedText: String? = null) :
    AnalyticsEvent("Marketplace - On click - Supplier") {

    init {
        addParameter("name", supplier.supplierName)
        addParameter("canPurchase", canPurchase)
        addParameter("discount", supplier.customerDiscount)
        addParameter("screen", screenName)
        // The "searched text" parameter is added only when a value is passed, so clicks that come
        // without a search send four parameters.
        if (searchedText != null) {
            addParameter("searched text", searchedText)
        }
    }
}
